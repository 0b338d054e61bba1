/*
 * Custom view that draws a circular progress ring: a gradient arc in proportion to progress, a
 * grey remainder, a white centre disc and a thin grey border. All geometry is fixed in the
 * constructor from the screen width and dp sizes, so the ring sits centred across the screen and
 * 222 dp from the view's top whatever the view's own size. setProgress recomputes the sweep and
 * invalidates, and onDraw rebuilds the whole ring from that sweep. While attached, a handler
 * re-posts a message to itself every frameDelay milliseconds.
 */
package com.ut.lock.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

public class CircleView extends View {

    private Context context;

    private int strokeWidth;

    private float centerX, centerY;
    /**
     * Handler repost interval in milliseconds (60).
     */
    private int frameDelay = 1 * 60;

    private float ringRadius, outerRadius, innerRadius;
    /**
     * Progress on a 0..140 scale, where 140 colours the full ring.
     */
    private float progress;
    private int currentAngle;
    /**
     * Degrees left grey; the coloured part is 360 minus this.
     */
    private double sweepAngle;

    private static final int MSG_ANIMATE = 1000;

    private RectF ringRect, innerRect, outerRect;
    private Paint ringPaint, fillPaint, borderPaint;
    /**
     * Keeps the handler loop running; cleared on detach.
     */
    private boolean attached = false;

    public CircleView(Context context)
    {
        this(context, null);
    }

    public CircleView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        progress = 0;
        // Half the screen width, not the view width.
        centerX = getResources().getDisplayMetrics().widthPixels / 2;
        centerY = DensityUtil.dpToPx(this.context, 222.0f);

        strokeWidth = DensityUtil.dpToPx(this.context, 8.0f);

        // Pulling the ring in by half its stroke puts the stroke's outer edge on outerRadius (126
        // dp) and its inner edge at 118 dp, just outside the 116 dp white disc.
        ringRadius = DensityUtil.dpToPx(this.context, 126.0f) - strokeWidth / 2.0f;
        outerRadius = DensityUtil.dpToPx(this.context, 126.0f);
        innerRadius = DensityUtil.dpToPx(this.context, 116.0f);

        ringRect = new RectF(centerX - ringRadius, centerY - ringRadius, centerX + ringRadius,
                centerY + ringRadius);
        innerRect = new RectF(centerX - innerRadius, centerY - innerRadius, centerX + innerRadius,
                centerY + innerRadius);
        outerRect = new RectF(centerX - outerRadius, centerY - outerRadius, centerX + outerRadius,
                centerY + outerRadius);
        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(strokeWidth);

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(Color.parseColor("#ffffff"));

        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(Color.parseColor("#e9e9e9"));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(1.0f);
        updateSweep();

    }

    private void updateSweep() {
        // Progress 35 gives (140-35)/140*360 = 270 grey degrees, leaving 90 coloured; progress 0
        // gives 360 and 140 gives 0.
        sweepAngle = (140 - progress) / 140 * 360;
    }

    // Gradient color of the ring at the given angle
    private static int colorAt(int pos) {
        int r, g, b;
        float pc;
        // Three linear pieces split near 104 and 205 degrees: pos 0 gives rgb(163,213,95), pos 205
        // gives (255,149,43) and pos 359 gives (248,58,53); anything past 360 is black.
        if (pos <= 104.4) {
            r = (int) (163 + 6.111111f * pos / 29.0f);
            g = (int) (213 - 12.222222f * pos / 29.0f);
            b = (int) (95 - 11.111112f * pos / 29.0f);
        } else if (pos <= 205.2) {
            pc = (pos - 104) * 70 / 3.6f / 28;
            r = (int) (185 + pc);
            g = (int) (169 - (pos - 104) * 19 / 3.6f / 28);
            b = (int) (45 - (pos - 104) * 1 / 3.6f / 28);
        } else if (pos <= 360) {
            pc = (pos - 205) * 7 / 3.6f / 43;
            r = (int) (255 - pc);
            g = (int) (150 - (pos - 205) * 92 / 3.6f / 43);
            b = (int) (44 + (pos - 205) * 10 / 3.6f / 43);
        } else {
            r = 0;
            g = 0;
            b = 0;
        }
        return Color.rgb(r, g, b);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Coloured degrees, e.g. 90 at progress 35.
        double bigSweep = 360 - sweepAngle;
        currentAngle = 0;
        // One 2-degree arc per whole degree, starting at 12 o'clock (i - 90), so neighbours
        // overlap by a degree and each step has its own colour; a negative count draws none, and
        // steps past 360 are black.
        for (int i = 0; i < bigSweep; i++) {
            ringPaint.setColor(colorAt(i));
            canvas.drawArc(ringRect, i - 90, 2, false, ringPaint);
            currentAngle = i;
        }

        ringPaint.setColor(Color.parseColor("#BCBCBC"));
        // Grey starts one degree after the last coloured step and runs back round to the top.
        // After 180 coloured steps it starts at 90 (6 o'clock) and sweeps 182 degrees; with none it
        // covers the whole ring.
        canvas.drawArc(ringRect, currentAngle - 89, 361 - currentAngle, false, ringPaint);

        // The white disc (useCenter true) is painted after the ring and covers its inside; the 1
        // px border then traces the outer radius.
        canvas.drawArc(innerRect, 0, 360, true, fillPaint);
        canvas.drawArc(outerRect, 0, 360, false, borderPaint);
    }

    /**
     * The value is not clamped; invalidate redraws it on the next frame.
     */
    public final void setProgress(float progress) {
        this.progress = progress;
        updateSweep();
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        attached = true;
        // Starts the repost loop on each attach.
        animHandler.sendEmptyMessage(MSG_ANIMATE);
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }

    private Handler animHandler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_ANIMATE: {
                    if (attached) {
                        // Re-posts only while attached, so the chain ends at the first message
                        // after detach; the message changes no drawing state.
                        animHandler.sendEmptyMessageDelayed(MSG_ANIMATE, frameDelay);
                    }
                    break;
                }
            }
        }
    };

}
