/*
 * Draws a fixed-size animated ring around a centre icon, built from three centred ImageViews
 * stacked in a FrameLayout: the icon, a bitmap of two gradient half-arcs, and a bitmap of a thin
 * full circle. The constructor creates the paints first, because the arc and circle bitmaps are
 * painted with them once, at construction, and never redrawn. startAnimations spins the arc layer
 * and pulses the circle layer; stopAnimations and pauseAnimations cancel both. initFromAttrs,
 * initPaints, initAnimations and addViews repeat the constructor's steps, whole or in parts.
 */
package com.ut.lock.ramcleaner;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tools.cleaner.R;

public class CircleAnimationView extends FrameLayout {

    /**
     * Shared duration: one full turn of the arc and one half-cycle of the circle's pulse each take
     * 500 ms.
     */
    private final static int ROTATE_DURATION = 500;
    /**
     * Default icon, replaced by the centerIcon attribute when the layout sets one.
     */
    private int iconRes = R.drawable.ico_clean;
    private int outerSize = 400;
    private int innerWidth = 200;
    /**
     * Pixel size of the icon layer; the arc layer is 45 px larger and the circle layer 50 px
     * larger again, so with these defaults the layers are 200, 245 and 295 px square.
     */
    private int innerHeight = 200;
    /**
     * Stroke width of all three paints, also used to inset the arc rectangle and circle radius so
     * strokes stay inside their bitmaps.
     */
    private int strokeWidth = 8;
    private Paint circlePaint;
    private Paint gradientPaint1;
    private Paint gradientPaint2;
    /**
     * Created once in the constructor and reused each time startAnimations runs.
     */
    private RotateAnimation rotateAnimation;
    private ScaleAnimation scaleAnimation;
    private Bitmap iconBitmap;
    private ImageView iconView;
    private ImageView arcView;
    private ImageView circleView;

    public CircleAnimationView(Context context) {
        this(context, null);
    }

    public CircleAnimationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public CircleAnimationView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        // defStyleRes is accepted but not passed on, and defStyle reaches only the FrameLayout
        // superclass; the attributes below are read without a default style.
        super(context, attrs, defStyle);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CircleAnimationView);
        if (ta != null) {
            // Falls back to ico_clean when centerIcon is not set.
            iconRes = ta.getResourceId(R.styleable.CircleAnimationView_centerIcon, R.drawable.ico_clean);

            // After recycle the TypedArray belongs to the framework again and must not be read.
            ta.recycle();
        }
        // Decoded at the resource's own size; the icon ImageView fits it into its 200 by 200
        // layout box.
        iconBitmap = BitmapFactory.decodeResource(getResources(), iconRes);

        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setDither(true);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(strokeWidth);
        circlePaint.setColor(Color.parseColor("#1a00aaff"));

        gradientPaint1 = new Paint();
        gradientPaint1.setAntiAlias(true);
        gradientPaint1.setDither(true);
        gradientPaint1.setStyle(Paint.Style.STROKE);
        gradientPaint1.setStrokeWidth(strokeWidth);

        // The gradient runs vertically from y 0 to 200 in the arc bitmap's coordinates; MIRROR
        // makes it run back the other way below y 200, so the lowest part of the 245 px arc, down
        // to y 237, turns back toward the first color.
        Shader gradientShader1 = new LinearGradient(0, 0, 0, 200,
                Color.parseColor("#11d4ff"), Color.parseColor("#0000b3ff"), Shader.TileMode.MIRROR);
        gradientPaint1.setShader(gradientShader1);

        gradientPaint2 = new Paint();
        gradientPaint2.setAntiAlias(true);
        gradientPaint2.setDither(true);
        gradientPaint2.setStyle(Paint.Style.STROKE);
        gradientPaint2.setStrokeWidth(strokeWidth);

        Shader gradientShader2 = new LinearGradient(0, 0, 0, 200,
                Color.parseColor("#0000b3ff"), Color.parseColor("#11d4ff"), Shader.TileMode.MIRROR);
        // Same gradient with the two colors swapped, so the left half is shaded in the opposite
        // order to the right half.
        gradientPaint2.setShader(gradientShader2);

        // Pivot at the view centre. With a linear interpolator and an infinite repeat count, the
        // ring turns at a constant rate of one revolution per 500 ms with no easing at the wrap.
        rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, .5f,
                Animation.RELATIVE_TO_SELF, .5f);
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        rotateAnimation.setInterpolator(linearInterpolator);
        rotateAnimation.setDuration(ROTATE_DURATION);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setFillAfter(true);
        // The first turn starts 10 ms after startAnimation.
        rotateAnimation.setStartOffset(10);

        // Pulses between 80% and 120% size about the centre; REVERSE with INFINITE repeat swings
        // back and forth, 500 ms each way, without end.
        scaleAnimation = new ScaleAnimation(0.8f, 1.2f, 0.8f, 1.2f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        scaleAnimation.setDuration(ROTATE_DURATION);

        // Every layer gets an exact pixel size and CENTER gravity, so all three share one centre
        // whatever size the frame is.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(innerWidth, innerHeight);
        params.gravity = Gravity.CENTER;

        iconView = new ImageView(getContext());
        iconView.setImageBitmap(iconBitmap);
        // Added first, so the icon is drawn beneath the arc and circle layers added after it.
        addView(iconView, params);

        arcView = new ImageView(getContext());
        int aWidth = innerWidth + 45;
        int aHeight = innerHeight + 45;
        // ARGB_8888 leaves unpainted pixels transparent, so the icon shows through the middle of
        // the ring.
        Bitmap aBitmap = Bitmap.createBitmap(aWidth, aHeight, Bitmap.Config.ARGB_8888);
        Canvas aCanvas = new Canvas(aBitmap);
        // Inset by the stroke width: for 245 px the rectangle spans 8 to 237, and the 8 px stroke,
        // centred on that edge, covers 4 to 241, inside the bitmap.
        RectF arcRectF = new RectF(strokeWidth, strokeWidth, aWidth - strokeWidth, aHeight - strokeWidth);
        // Angles run clockwise from three o'clock: this arc starts at twelve o'clock and sweeps
        // 180 degrees down the right side, and the next starts at six o'clock and sweeps up the
        // left, closing the ring.
        aCanvas.drawArc(arcRectF, -90, 180, false, gradientPaint1);
        aCanvas.drawArc(arcRectF, 90, 180, false, gradientPaint2);
        arcView.setImageBitmap(aBitmap);
        FrameLayout.LayoutParams aParams = new FrameLayout.LayoutParams(aWidth, aHeight);
        aParams.gravity = Gravity.CENTER;
        addView(arcView, aParams);

        circleView = new ImageView(getContext());
        int cWidth = aWidth + 50;
        // Square, so the circle's bitmap matches the arc's square shape.
        int cHeight = cWidth;
        Bitmap cBitmap = Bitmap.createBitmap(cWidth, cHeight, Bitmap.Config.ARGB_8888);
        Canvas cCanvas = new Canvas(cBitmap);
        // For 295 px the centre is 295 / 2 = 147 by integer division and the radius (295 - 8) / 2
        // = 143, so the 8 px stroke covers radii 139 to 147 and just reaches the bitmap edges at 0
        // and 294.
        cCanvas.drawCircle(cWidth / 2, cHeight / 2, (cWidth - strokeWidth) / 2, circlePaint);
        circleView.setImageBitmap(cBitmap);
        FrameLayout.LayoutParams cParams = new FrameLayout.LayoutParams(cWidth, cHeight);
        cParams.gravity = Gravity.CENTER;
        // Added last, so the circle is drawn over the arc and the icon.
        addView(circleView, cParams);
    }

    /**
     * Repeats the whole constructor body; each call decodes the icon again and adds three more
     * child views next to any already present.
     */
    private void initFromAttrs(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CircleAnimationView);
        if (ta != null) {
            iconRes = ta.getResourceId(R.styleable.CircleAnimationView_centerIcon, R.drawable.ico_clean);

            ta.recycle();
        }
        iconBitmap = BitmapFactory.decodeResource(getResources(), iconRes);

        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setDither(true);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(strokeWidth);
        circlePaint.setColor(Color.parseColor("#1a00aaff"));

        gradientPaint1 = new Paint();
        gradientPaint1.setAntiAlias(true);
        gradientPaint1.setDither(true);
        gradientPaint1.setStyle(Paint.Style.STROKE);
        gradientPaint1.setStrokeWidth(strokeWidth);

        Shader gradientShader1 = new LinearGradient(0, 0, 0, 200,
                Color.parseColor("#11d4ff"), Color.parseColor("#0000b3ff"), Shader.TileMode.MIRROR);
        gradientPaint1.setShader(gradientShader1);

        gradientPaint2 = new Paint();
        gradientPaint2.setAntiAlias(true);
        gradientPaint2.setDither(true);
        gradientPaint2.setStyle(Paint.Style.STROKE);
        gradientPaint2.setStrokeWidth(strokeWidth);

        Shader gradientShader2 = new LinearGradient(0, 0, 0, 200,
                Color.parseColor("#0000b3ff"), Color.parseColor("#11d4ff"), Shader.TileMode.MIRROR);
        gradientPaint2.setShader(gradientShader2);

        rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, .5f,
                Animation.RELATIVE_TO_SELF, .5f);
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        rotateAnimation.setInterpolator(linearInterpolator);
        rotateAnimation.setDuration(ROTATE_DURATION);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setStartOffset(10);

        scaleAnimation = new ScaleAnimation(0.8f, 1.2f, 0.8f, 1.2f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        scaleAnimation.setDuration(ROTATE_DURATION);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(innerWidth, innerHeight);
        params.gravity = Gravity.CENTER;

        iconView = new ImageView(getContext());
        iconView.setImageBitmap(iconBitmap);
        addView(iconView, params);

        arcView = new ImageView(getContext());
        int aWidth = innerWidth + 45;
        int aHeight = innerHeight + 45;
        Bitmap aBitmap = Bitmap.createBitmap(aWidth, aHeight, Bitmap.Config.ARGB_8888);
        Canvas aCanvas = new Canvas(aBitmap);
        RectF arcRectF = new RectF(strokeWidth, strokeWidth, aWidth - strokeWidth, aHeight - strokeWidth);
        aCanvas.drawArc(arcRectF, -90, 180, false, gradientPaint1);
        aCanvas.drawArc(arcRectF, 90, 180, false, gradientPaint2);
        arcView.setImageBitmap(aBitmap);
        FrameLayout.LayoutParams aParams = new FrameLayout.LayoutParams(aWidth, aHeight);
        aParams.gravity = Gravity.CENTER;
        addView(arcView, aParams);

        circleView = new ImageView(getContext());
        int cWidth = aWidth + 50;
        int cHeight = cWidth;
        Bitmap cBitmap = Bitmap.createBitmap(cWidth, cHeight, Bitmap.Config.ARGB_8888);
        Canvas cCanvas = new Canvas(cBitmap);
        cCanvas.drawCircle(cWidth / 2, cHeight / 2, (cWidth - strokeWidth) / 2, circlePaint);
        circleView.setImageBitmap(cBitmap);
        FrameLayout.LayoutParams cParams = new FrameLayout.LayoutParams(cWidth, cHeight);
        cParams.gravity = Gravity.CENTER;
        addView(circleView, cParams);
    }

    /**
     * Rebuilds the three paints with the constructor's settings; bitmaps already painted keep
     * their pixels, so only later drawing uses the new paints.
     */
    private void initPaints() {
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setDither(true);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(strokeWidth);
        circlePaint.setColor(Color.parseColor("#1a00aaff"));

        gradientPaint1 = new Paint();
        gradientPaint1.setAntiAlias(true);
        gradientPaint1.setDither(true);
        gradientPaint1.setStyle(Paint.Style.STROKE);
        gradientPaint1.setStrokeWidth(strokeWidth);

        Shader gradientShader1 = new LinearGradient(0, 0, 0, 200,
                Color.parseColor("#11d4ff"), Color.parseColor("#0000b3ff"), Shader.TileMode.MIRROR);
        gradientPaint1.setShader(gradientShader1);

        gradientPaint2 = new Paint();
        gradientPaint2.setAntiAlias(true);
        gradientPaint2.setDither(true);
        gradientPaint2.setStyle(Paint.Style.STROKE);
        gradientPaint2.setStrokeWidth(strokeWidth);

        Shader gradientShader2 = new LinearGradient(0, 0, 0, 200,
                Color.parseColor("#0000b3ff"), Color.parseColor("#11d4ff"), Shader.TileMode.MIRROR);
        gradientPaint2.setShader(gradientShader2);
    }

    /**
     * Puts new animation objects in the fields; startAnimations, pauseAnimations and
     * stopAnimations act on whichever objects the fields hold when they run.
     */
    private void initAnimations() {
        rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, .5f,
                Animation.RELATIVE_TO_SELF, .5f);
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        rotateAnimation.setInterpolator(linearInterpolator);
        rotateAnimation.setDuration(ROTATE_DURATION);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setStartOffset(10);

        scaleAnimation = new ScaleAnimation(0.8f, 1.2f, 0.8f, 1.2f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        scaleAnimation.setDuration(ROTATE_DURATION);
    }

    /**
     * Builds the same three layers as the constructor and needs iconBitmap and all three paints
     * set first; each call adds three more children.
     */
    private void addViews() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(innerWidth, innerHeight);
        params.gravity = Gravity.CENTER;

        iconView = new ImageView(getContext());
        iconView.setImageBitmap(iconBitmap);
        addView(iconView, params);

        arcView = new ImageView(getContext());
        int aWidth = innerWidth + 45;
        int aHeight = innerHeight + 45;
        Bitmap aBitmap = Bitmap.createBitmap(aWidth, aHeight, Bitmap.Config.ARGB_8888);
        Canvas aCanvas = new Canvas(aBitmap);
        RectF arcRectF = new RectF(strokeWidth, strokeWidth, aWidth - strokeWidth, aHeight - strokeWidth);
        aCanvas.drawArc(arcRectF, -90, 180, false, gradientPaint1);
        aCanvas.drawArc(arcRectF, 90, 180, false, gradientPaint2);
        arcView.setImageBitmap(aBitmap);
        FrameLayout.LayoutParams arcParams = new FrameLayout.LayoutParams(aWidth, aHeight);
        arcParams.gravity = Gravity.CENTER;
        addView(arcView, arcParams);

        circleView = new ImageView(getContext());
        int cWidth = aWidth + 50;
        int cHeight = cWidth;
        Bitmap cBitmap = Bitmap.createBitmap(cWidth, cHeight, Bitmap.Config.ARGB_8888);
        Canvas cCanvas = new Canvas(cBitmap);
        cCanvas.drawCircle(cWidth / 2, cHeight / 2, (cWidth - strokeWidth) / 2, circlePaint);
        circleView.setImageBitmap(cBitmap);
        FrameLayout.LayoutParams cParams = new FrameLayout.LayoutParams(cWidth, cHeight);
        cParams.gravity = Gravity.CENTER;
        addView(circleView, cParams);
    }

    /**
     * Changes only the displayed image; iconRes and iconBitmap still hold the old icon.
     */
    private void setIcon(int resId) {
        if (iconView != null)
            iconView.setImageResource(resId);
    }

    /**
     * Needs the layer views built by the constructor; each call restarts both animations from
     * their first frame, the arc spinning while the outer circle pulses.
     */
    void startAnimations() {
        arcView.startAnimation(rotateAnimation);
        circleView.startAnimation(scaleAnimation);
    }

    private void pauseAnimations() {
        // Cancels both animations, the same steps as stopAnimations; startAnimations can run them
        // again.
        scaleAnimation.cancel();
        rotateAnimation.cancel();
    }

    void stopAnimations() {
        // Cancels the scale animation, then the rotation.
        scaleAnimation.cancel();
        rotateAnimation.cancel();
    }
}
