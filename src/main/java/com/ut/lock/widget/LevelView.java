/*
 * Draws a bubble level: a dial bitmap stays fixed around the screen center while a pointer bitmap
 * drifts toward a target point set from accelerometer readings. setAngles turns the x and y
 * readings into target pixels and stores the pitch and roll strings. A Handler loop moves the
 * pointer part of the way to that target every frameDelay ms, skips moves that would leave the
 * circular boundary, and calls invalidate so onDraw repaints. Attaching starts the loop and
 * reloads recycled bitmaps; detaching stops it and frees them.
 */
package com.ut.lock.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;

import com.tools.cleaner.R;

/**
 * 水平仪
 */
public final class LevelView extends View {
    /**
     * The only message the handler acts on; each handled one posts the next, so a single queued
     * message keeps the loop going.
     */
    private static final int MSG_REFRESH = 1000;
    Bitmap extraBitmap;
    Bitmap pointBitmap;
    Bitmap dialBitmap;
    Paint labelPaint;
    Paint valuePaint;
    /**
     * Gates the refresh loop: true between onAttachedToWindow and onDetachedFromWindow.
     */
    private boolean running;
    private Context context;
    private float centerX;
    private float centerY;
    /**
     * Pixel center where the pointer is drawn now; it starts at the screen center and eases toward
     * tiltX and tiltY.
     */
    private float curX;
    private float curY;
    private float boundaryRadius;
    private float bigRadius;
    private float dialSize;
    private RectF outerRect;
    private RectF pointRect;
    private RectF ringRect;
    private int frameDelay = 60;
    /**
     * Target pixel position, computed by setAngles from the latest sensor values.
     */
    private double tiltX;
    private double tiltY;
    private double dotStep;
    private float stepX;
    private float stepY;
    private String pitchText;
    private String rollText;
    /*指针*/
    private float pointRadius;
    // 刷新UI的handler
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REFRESH:
                    if (running) {
                        //摇动速度 判断
                        stepX = (float) ((tiltX - curX) * 20 / dialSize);
                        stepY = (float) ((tiltY - curY) * 20 / dialSize);
                        //新的 X Y
                        float newX = curX + stepX;
                        float newY = curY + stepY;
                        //判断是否在界内
                        if (isInsideBoundary(newX, newY)) {
                            curX = newX;
                            curY = newY;
                        }
                        // 刷新UI
                        invalidate();
                        // 发送MSG_REFRESH消息，后续执行
                        handler.sendEmptyMessageDelayed(MSG_REFRESH, frameDelay);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public LevelView(Context context) {
        super(context);
        this.context = context;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        pitchText = "0°";
        rollText = "0°";
        tiltX = 0;
        tiltY = 0;

        // Integer division, so an odd width such as 1081 gives 540; the center comes from the
        // display size, not from the view's measured size.
        centerX = dm.widthPixels / 2;
        centerY = dm.heightPixels / 2;

        // 水平仪外环尺寸
        dialSize = Math.min(dm.widthPixels, dm.heightPixels);

        // 指针步进
        if (dialSize < 540) {
            dotStep = 10;
        } else if (dialSize < 720) {
            dotStep = 15;
        } else {
            dotStep = 20;
        }

        // 指针初始位置
        curX = centerX;
        curY = centerY;

        // initLayout builds the geometry, bitmaps and paints from here on again after a detach has
        // recycled the bitmaps, so any change here must also be made there.
        bigRadius = DimenUtil.dp(LevelView.this.context, 126);
        outerRect = new RectF(centerX - bigRadius, centerY - bigRadius,
                centerX + bigRadius,
                centerY + bigRadius);

        // 水平仪指针活动边界
        boundaryRadius = (float) (DimenUtil.dp(LevelView.this.context, 231) / 2.0);

        ringRect = new RectF(centerX - bigRadius, centerY - bigRadius,
                centerX + bigRadius,
                centerY + bigRadius);

        pointRadius = DimenUtil.dp(LevelView.this.context, 29);

        dialBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.img_spy);
        pointBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.point_spy);

        labelPaint = new Paint();
        labelPaint.setColor(Color.parseColor("#666666"));
        labelPaint.setTextSize(DimenUtil.sp(LevelView.this.context, 15));
        labelPaint.setTypeface(Typeface.DEFAULT);
        labelPaint.setAntiAlias(true);

        valuePaint = new Paint();
        valuePaint.setColor(Color.parseColor("#2ea6df"));
        valuePaint.setTextSize(DimenUtil.sp(LevelView.this.context, 34));
        valuePaint.setAntiAlias(true);
        valuePaint.setTypeface(Typeface.DEFAULT);
        // This message is posted while running is still false, so it is dropped; the loop that
        // moves the pointer starts in onAttachedToWindow.
        handler.sendEmptyMessageDelayed(MSG_REFRESH, frameDelay);
    }

    /**
     * Rebuilds the sizes, rects, bitmaps and paints exactly as the constructor does;
     * onAttachedToWindow calls it when dialBitmap is null after a detach.
     */
    private void initLayout() {
        bigRadius = DimenUtil.dp(context, 126);
        outerRect = new RectF(centerX - bigRadius, centerY - bigRadius,
                centerX + bigRadius,
                centerY + bigRadius);

        // 水平仪指针活动边界
        boundaryRadius = (float) (DimenUtil.dp(context, 231) / 2.0);

        ringRect = new RectF(centerX - bigRadius, centerY - bigRadius,
                centerX + bigRadius,
                centerY + bigRadius);

        pointRadius = DimenUtil.dp(context, 29);

        dialBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.img_spy);
        pointBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.point_spy);

        labelPaint = new Paint();
        labelPaint.setColor(Color.parseColor("#666666"));
        labelPaint.setTextSize(DimenUtil.sp(context, 15));
        labelPaint.setTypeface(Typeface.DEFAULT);
        labelPaint.setAntiAlias(true);

        valuePaint = new Paint();
        valuePaint.setColor(Color.parseColor("#2ea6df"));
        valuePaint.setTextSize(DimenUtil.sp(context, 34));
        valuePaint.setAntiAlias(true);
        valuePaint.setTypeface(Typeface.DEFAULT);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Rebuilt on every draw around the current pointer position; the pointer bitmap is scaled
        // into this square of side 2 * pointRadius.
        pointRect = new RectF(curX - pointRadius, curY - pointRadius,
                curX + pointRadius,
                curY + pointRadius);
        // A null source rect draws the whole bitmap scaled into the destination rect; the dial is
        // drawn first so the pointer is painted over it.
        canvas.drawBitmap(dialBitmap, null, ringRect, null);
        canvas.drawBitmap(pointBitmap, null, pointRect, null);

        //垂直
        valuePaint.setTextAlign(Paint.Align.CENTER);
        // Text positions are fixed offsets from the screen center and bigRadius, so they follow
        // the dial rather than the view bounds.
        canvas.drawText(pitchText,
                centerX + DimenUtil.dp(context, -85),
                (centerY + bigRadius + DimenUtil.dp(context, 40) + DimenUtil.sp(context, 27)),
                valuePaint);
        labelPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(context.getString(R.string.vertical),
                (centerX + bigRadius + DimenUtil.dp(context, -60)),
                (centerY - DimenUtil.sp(context, 10) - DimenUtil.dp(context, -232)),
                labelPaint);
        //水平
        labelPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(context.getString(R.string.horizontal),
                centerX + DimenUtil.dp(context, -90),
                (centerY + bigRadius + DimenUtil.dp(context, 71) + DimenUtil.sp(context, 25)),
                labelPaint);
        valuePaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(rollText,
                (centerX + bigRadius + DimenUtil.dp(context, -65)),
                (centerY + DimenUtil.sp(context, 195)),
                valuePaint);
    }

    public final void setAngles(float x, float y, String pitch, String roll) {
        // Maps a gravity reading to pixels: a reading of GRAVITY_EARTH moves the target by
        // dialSize / 2. For example, x = 9.80665 with dialSize 1080 puts tiltX 540 px left of
        // centerX; a positive y moves the target down.
        tiltX = centerX - dialSize / 2.0f * x / SensorManager.GRAVITY_EARTH;
        tiltY = centerY + dialSize / 2.0f * y / SensorManager.GRAVITY_EARTH;

        // No invalidate is called here, so the strings appear on the next redraw, which is
        // normally the next refresh frame.
        pitchText = pitch + "°";
        rollText = roll + "°";
    }

    // 指针是否仍在活动边界内
    private boolean isInsideBoundary(float targetX, float targetY) {
        double distance = Math.sqrt((targetX - centerX) * (targetX - centerX)
                + (centerY - targetY) * (centerY - targetY));

        return distance <= boundaryRadius - DimenUtil.dp(context, 21);
    }

    @Override
    protected void onAttachedToWindow() {
        // Must be set before sending, because the handler ignores MSG_REFRESH while running is
        // false. Bitmaps recycled by an earlier detach are loaded again first.
        if (dialBitmap == null) {
            initLayout();
        }
        running = true;
        handler.sendEmptyMessage(MSG_REFRESH);
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the loop: the next queued MSG_REFRESH sees running false and posts no further
        // message.
        running = false;
        // Bitmaps are recycled and set to null; onAttachedToWindow reloads them.
        if (extraBitmap != null && !extraBitmap.isRecycled()) {
            extraBitmap.recycle();
            extraBitmap = null;
        }
        if (pointBitmap != null && !pointBitmap.isRecycled()) {
            pointBitmap.recycle();
            pointBitmap = null;
        }
        if (dialBitmap != null && !dialBitmap.isRecycled()) {
            dialBitmap.recycle();
            dialBitmap = null;
        }
        System.gc();
    }
}
