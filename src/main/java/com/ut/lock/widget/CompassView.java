/*
 * Draws a compass dial on a Canvas: ticks, degree numbers and a red marker are turned together by
 * azimuth about a fixed centre, while four labels from R.string.n, e, s and w orbit with the dial
 * but stay upright. Over this, drawn unrotated, are a fixed black pointer, the negated azimuth as
 * a large number with a degree sign, and a heading string. Geometry and paints are fixed in the
 * constructor. setAngle is the only way to change state: it stores the angle, picks the heading
 * string and calls invalidate so onDraw repaints.
 */
package com.ut.lock.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.view.View;

import com.tools.cleaner.R;

/**
 * 指南针控件
 */
public final class CompassView extends View {

    private Context context;
    private Paint northMarkerPaint;
    private Paint tickPaint;
    private Paint majorTickPaint;
    private Paint degreePaint;
    private Paint letterPaint;
    private Paint northLetterPaint;
    private Paint pointerPaint;
    private Paint anglePaint;

    private Paint titlePaint;

    /**
     * Dial geometry in pixels, set once in the constructor and not recomputed on resize. All radii
     * share the centre: ticks 108 to 120 dp, marker base and major tick tips 126 dp, degree
     * numbers 142 dp, letters 90 dp.
     */
    private float centerX;
    private float centerY;
    private float tickStartRadius;
    private float tickEndRadius;
    private float degreeLabelRadius;
    private float labelRadius;
    private float markerRadius;

    /**
     * Canvas rotation in degrees, positive clockwise. The number shown is its negation, so
     * setAngle(-30) shows 30 and turns the 30 tick up under the pointer.
     */
    private double azimuth;
    private float letterTextSize;
    private float degreeTextSize;

    /**
     * Heading string drawn under the number; it starts as R.string.n and only setAngle replaces
     * it.
     */
    private String directionText;
    /**
     * Reset and refilled for the north marker on every frame.
     */
    Path markerPath;

    /**
     * viewCenterY is the dial centre in view pixels, but the horizontal centre comes from the
     * screen width rather than the view width. The text sizes are set before the paints that read
     * them.
     */
    public CompassView(Context context, int viewCenterY) {
        super(context);
        this.context = context;

        centerY = viewCenterY;
        // widthPixels is an int, so the halving truncates: a 1081 px wide screen gives 540.
        centerX = getResources().getDisplayMetrics().widthPixels / 2;
        tickStartRadius = DensityUtil.dpToPx(this.context, 108);
        tickEndRadius = DensityUtil.dpToPx(this.context, 120);
        markerRadius = DensityUtil.dpToPx(this.context, 126);
        labelRadius = DensityUtil.dpToPx(this.context, 90);
        degreeLabelRadius = DensityUtil.dpToPx(this.context, 142);
        letterTextSize = DensityUtil.spToPx(this.context, 16);
        degreeTextSize = DensityUtil.spToPx(this.context, 15);

        azimuth = 0;
        directionText = this.context.getString(R.string.n);


        markerPath = new Path();

        northMarkerPaint = new Paint();
        northMarkerPaint.setColor(Color.parseColor("#ff0000"));
        northMarkerPaint.setAntiAlias(true);
        northMarkerPaint.setStrokeWidth(DensityUtil.dpToPx(this.context, 1));

        tickPaint = new Paint();
        tickPaint.setColor(Color.parseColor("#2ea6df"));
        tickPaint.setAntiAlias(true);
        tickPaint.setStrokeWidth(DensityUtil.dpToPx(this.context, 1));

        majorTickPaint = new Paint();
        majorTickPaint.setColor(Color.parseColor("#8A000000"));
        majorTickPaint.setStrokeWidth(DensityUtil.dpToPx(this.context, 1.5f));
        majorTickPaint.setStyle(Paint.Style.FILL);
        majorTickPaint.setAntiAlias(true);

        degreePaint = new Paint();
        degreePaint.setColor(Color.parseColor("#2ea6df"));
        degreePaint.setTextSize(degreeTextSize);
        degreePaint.setAntiAlias(true);
        degreePaint.setTextAlign(Paint.Align.CENTER);

        letterPaint = new Paint();
        letterPaint.setColor(Color.parseColor("#2ea6df"));
        letterPaint.setTypeface(Typeface.DEFAULT);
        letterPaint.setTextSize(letterTextSize);
        letterPaint.setAntiAlias(true);
        letterPaint.setTextAlign(Paint.Align.CENTER);

        northLetterPaint = new Paint();
        northLetterPaint.setColor(Color.parseColor("#2ea6df"));
        northLetterPaint.setTextSize(letterTextSize);
        northLetterPaint.setAntiAlias(true);
        northLetterPaint.setTextAlign(Paint.Align.CENTER);
        northLetterPaint.setTypeface(Typeface.DEFAULT);
        pointerPaint = new Paint();
        pointerPaint.setAntiAlias(true);
        pointerPaint.setColor(Color.parseColor("#000000"));
        pointerPaint.setStrokeWidth(DensityUtil.dpToPx(this.context, 2f));

        titlePaint = new Paint();
        titlePaint.setAntiAlias(true);
        titlePaint.setColor(Color.parseColor("#E6000000"));
        titlePaint.setTextAlign(Paint.Align.CENTER);
        titlePaint.setTextSize(DensityUtil.spToPx(this.context, 17));
        titlePaint.setTypeface(Typeface.createFromAsset(this.context.getAssets(), "Roboto-Light.ttf"));

        anglePaint = new Paint();
        anglePaint.setAntiAlias(true);
        anglePaint.setColor(Color.parseColor("#E6000000"));
        anglePaint.setTextAlign(Paint.Align.CENTER);
        anglePaint.setTypeface(Typeface.createFromAsset(this.context.getAssets(), "Roboto-Light.ttf"));
        anglePaint.setTextSize(DensityUtil.spToPx(this.context, 40));
    }

    private void initPaints() {
        markerPath = new Path();

        northMarkerPaint = new Paint();
        northMarkerPaint.setColor(Color.parseColor("#ff0000"));
        northMarkerPaint.setAntiAlias(true);
        northMarkerPaint.setStrokeWidth(DensityUtil.dpToPx(context, 1));

        tickPaint = new Paint();
        tickPaint.setColor(Color.parseColor("#2ea6df"));
        tickPaint.setAntiAlias(true);
        tickPaint.setStrokeWidth(DensityUtil.dpToPx(context, 1));

        majorTickPaint = new Paint();
        majorTickPaint.setColor(Color.parseColor("#8A000000"));
        majorTickPaint.setStrokeWidth(DensityUtil.dpToPx(context, 1.5f));
        majorTickPaint.setStyle(Paint.Style.FILL);
        majorTickPaint.setAntiAlias(true);

        degreePaint = new Paint();
        degreePaint.setColor(Color.parseColor("#2ea6df"));
        degreePaint.setTextSize(degreeTextSize);
        degreePaint.setAntiAlias(true);
        degreePaint.setTextAlign(Paint.Align.CENTER);

        letterPaint = new Paint();
        letterPaint.setColor(Color.parseColor("#2ea6df"));
        letterPaint.setTypeface(Typeface.DEFAULT);
        letterPaint.setTextSize(letterTextSize);
        letterPaint.setAntiAlias(true);
        letterPaint.setTextAlign(Paint.Align.CENTER);

        northLetterPaint = new Paint();
        northLetterPaint.setColor(Color.parseColor("#2ea6df"));
        northLetterPaint.setTextSize(letterTextSize);
        northLetterPaint.setAntiAlias(true);
        northLetterPaint.setTextAlign(Paint.Align.CENTER);
        northLetterPaint.setTypeface(Typeface.DEFAULT);

        pointerPaint = new Paint();
        pointerPaint.setAntiAlias(true);
        pointerPaint.setColor(Color.parseColor("#000000"));
        pointerPaint.setStrokeWidth(DensityUtil.dpToPx(context, 2f));

        titlePaint = new Paint();
        titlePaint.setAntiAlias(true);
        titlePaint.setColor(Color.parseColor("#E6000000"));
        titlePaint.setTextAlign(Paint.Align.CENTER);
        titlePaint.setTextSize(DensityUtil.spToPx(context, 17));
        titlePaint.setTypeface(Typeface.createFromAsset(context.getAssets(), "Roboto-Light.ttf"));

        anglePaint = new Paint();
        anglePaint.setAntiAlias(true);
        anglePaint.setColor(Color.parseColor("#E6000000"));
        anglePaint.setTextAlign(Paint.Align.CENTER);
        anglePaint.setTypeface(Typeface.createFromAsset(context.getAssets(), "Roboto-Light.ttf"));
        anglePaint.setTextSize(DensityUtil.spToPx(context, 40));
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        // Everything up to the matching restore is drawn on a canvas turned by azimuth about the
        // centre, so ticks, marker and numbers move as one piece.
        canvas.save();
        canvas.rotate((float) azimuth, centerX, centerY);

        for (int i = 0; i < 360; i++) {
            // Each mark is placed at x = centerX + sin(a)·r and y = centerY − cos(a)·r, which puts
            // 0° at the top with angles increasing clockwise. For example, i = 90 gives (centerX +
            // r, centerY).
            final double angle = i * Math.PI / 180;

            // north marker
            if (i % 360 == 0) {
                // Only i = 0 reaches this, giving one triangle at the top of the dial: a 14 px
                // base at markerRadius and a tip 15 px further out. These offsets are raw pixels,
                // not dp. The path is emptied first, as it is kept between frames.
                markerPath.reset();
                markerPath.moveTo((float) (centerX + Math.sin(angle) * markerRadius) - 7, (float) (centerY
                        - Math.cos(angle) * (markerRadius)));
                markerPath.lineTo((float) (centerX + Math.sin(angle) * markerRadius) + 7, (float) (centerY
                        - Math.cos(angle) * (markerRadius)));
                markerPath.lineTo((float) (centerX + Math.sin(angle) * markerRadius),
                        (float) (centerY - Math.cos(angle) * (markerRadius)) - 15);
                markerPath.close();
                canvas.drawPath(markerPath, northMarkerPaint);
            }

            // ticks
            // small ticks
            if (i % 2 == 0 && i % 30 != 0) {
                // Even degrees that are not multiples of 30 get a short tick: 180 even degrees
                // minus 12 multiples of 30 leaves 168.
                canvas.drawLine((float) (centerX + Math.sin(angle) * tickStartRadius),
                        (float) (centerY - Math.cos(angle) * tickStartRadius),
                        (float) (centerX + Math.sin(angle) * tickEndRadius),
                        (float) (centerY - Math.cos(angle) * tickEndRadius), tickPaint);
            }

            // large ticks
            if (i % 30 == 0) {
                // The 12 multiples of 30 get a darker, thicker tick reaching out to 126 dp.
                canvas.drawLine((float) (centerX + Math.sin(angle) * tickStartRadius),
                        (float) (centerY - Math.cos(angle) * tickStartRadius),
                        (float) (centerX + Math.sin(angle) * markerRadius),
                        (float) (centerY - Math.cos(angle) * markerRadius), majorTickPaint);
            }

            // degrees
            if (i % 30 == 0) {
                canvas.save();
                // Turning back by −azimuth about the label's own point cancels the dial rotation
                // for this text only, so the number stays upright while its position moves with
                // the dial. The save and restore around it keep the dial rotation for the next
                // degree.
                canvas.rotate((float) -azimuth, (float) (centerX + degreeLabelRadius
                        * Math.sin(i * Math.PI / 180)), (float) (centerY - degreeLabelRadius
                        * Math.cos(i * Math.PI / 180)));
                // drawText works from the baseline, so adding half the text size lowers the
                // centred label to roughly straddle the 142 dp circle.
                canvas.drawText(String.valueOf(i), (float) (centerX + degreeLabelRadius
                        * Math.sin(i * Math.PI / 180)), (float) (centerY - degreeLabelRadius
                        * Math.cos(i * Math.PI / 180) + degreeTextSize / 2), degreePaint);
                canvas.restore();
            }
        }
        canvas.restore();

        // cardinal directions
        canvas.drawText(context.getString(R.string.n), (float) (centerX + labelRadius
                * Math.sin(azimuth * Math.PI / 180)), (float) (centerY - labelRadius
                * Math.cos(azimuth * Math.PI / 180) + letterTextSize / 2), northLetterPaint);
        // Each label sits on the 90 dp circle at azimuth plus 0, 90, 180 or 270 degrees, on the
        // unrotated canvas. With azimuth −90, the R.string.n label lands at the left (sin −90° =
        // −1) and the R.string.e label at the top.
        canvas.drawText(context.getString(R.string.e), (float) (centerX + labelRadius
                * Math.sin((azimuth + 90) * Math.PI / 180)), (float) (centerY - labelRadius
                * Math.cos((azimuth + 90) * Math.PI / 180) + letterTextSize / 2), letterPaint);
        canvas.drawText(context.getString(R.string.s), (float) (centerX + labelRadius
                * Math.sin((azimuth + 180) * Math.PI / 180)), (float) (centerY - labelRadius
                * Math.cos((azimuth + 180) * Math.PI / 180) + letterTextSize / 2), letterPaint);
        canvas.drawText(context.getString(R.string.w), (float) (centerX + labelRadius
                * Math.sin((azimuth + 270) * Math.PI / 180)), (float) (centerY - labelRadius
                * Math.cos((azimuth + 270) * Math.PI / 180) + letterTextSize / 2), letterPaint);


        // The pointer is not rotated: it rises 50 dp straight up from the inner tick radius and
        // marks whichever dial degree is at the top.
        canvas.drawLine(centerX, centerY - tickStartRadius, centerX, centerY - tickStartRadius - DensityUtil.dpToPx(context, 50), pointerPaint);


        // The azimuth is negated and truncated toward zero before printing, so −45.7 prints 45.
        canvas.drawText("" + (int) -azimuth, centerX, centerY + DensityUtil.spToPx(context, 12) - DensityUtil.dpToPx(context, 3), anglePaint);
        // The paint centres text, so the sign is centred 12 sp per character plus 10 raw pixels
        // right of centre; a minus sign counts as a character, so "-30" shifts 36 sp + 10 px.
        canvas.drawText("°", centerX + ("" + (int) -azimuth).length() * DensityUtil.spToPx(context, 12) + 10, centerY + DensityUtil.spToPx(context, 12) - DensityUtil.dpToPx(context, 3), anglePaint);

        canvas.drawText(directionText, centerX, centerY + DensityUtil.spToPx(context, 28) + DensityUtil.dpToPx(context, 12) - DensityUtil.dpToPx(context, 4), titlePaint);

        super.onDraw(canvas);
    }


    public final void setAngle(double degree) {
        azimuth = degree;
        // The cast truncates toward zero, so −0.9 gives 0 and −90.5 gives 90; these hit the exact
        // R.string.n and R.string.e cases.
        int angle = (int) -degree;
        // Exact 0, 90, 180 and 270 map to R.string.n, e, s and w, and the open ranges between them
        // map to en, es, ws and wn. A result below 0 or at 360 or above matches no branch and
        // keeps the old heading, as with setAngle(10).
        if (angle == 0) {
            directionText = context.getString(R.string.n);
        } else if (angle == 90) {
            directionText = context.getString(R.string.e);
        } else if (angle == 180) {
            directionText = context.getString(R.string.s);
        } else if (angle == 270) {
            directionText = context.getString(R.string.w);
        } else if (angle > 0 && angle < 90) {
            directionText = context.getString(R.string.en);
        } else if (angle > 90 && angle < 180) {
            directionText = context.getString(R.string.es);
        } else if (angle > 180 && angle < 270) {
            directionText = context.getString(R.string.ws);
        } else if (angle > 270 && angle < 360) {
            directionText = context.getString(R.string.wn);
        }

        // Without this the view keeps showing the old frame until something else invalidates it.
        invalidate();
    }
}
