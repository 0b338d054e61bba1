package com.ut.lock.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * Wheel that shows a progress arc (0..360 degrees) or, while spinning, a short arc turning round.
 * A circle fill, a rim with its contour and a centred text are drawn under the arc.
 */
public class ProgressWheel extends View {

    private static final int BAR_COLOR = 0xFF2C8437;
    private static final int RIM_COLOR = 0x44000000;
    private static final int CIRCLE_COLOR = 0x00000000;
    private static final int CONTOUR_COLOR = 0xAA000000;
    private static final int TEXT_COLOR = 0xFF000000;
    private static final int SPIN_SPEED = 6;
    private static final int SPIN_LENGTH = 60;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint contourPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    private int rimWidth;
    private int circleRadius;
    private int spinSpeed = SPIN_SPEED;
    private int progress = 0;
    private boolean spinning = false;
    private String text = "";

    private final Runnable spinner = new Runnable() {
        @Override
        public void run() {
            progress = (progress + spinSpeed) % 360;
            invalidate();
            postDelayed(this, 16);
        }
    };

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        rimWidth = (int) (density * 8);
        circleRadius = (int) (density * 80);
        rimPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStyle(Paint.Style.STROKE);
        contourPaint.setStyle(Paint.Style.STROKE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(density * 20);
        resetRimColor();
        resetBarColor();
        resetCircleColor();
        resetContourColor();
        resetTextColor();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        bounds.set(cx - circleRadius, cy - circleRadius, cx + circleRadius, cy + circleRadius);
        rimPaint.setStrokeWidth(rimWidth);
        barPaint.setStrokeWidth(rimWidth);
        canvas.drawCircle(cx, cy, circleRadius, circlePaint);
        canvas.drawCircle(cx, cy, circleRadius, rimPaint);
        canvas.drawCircle(cx, cy, circleRadius + rimWidth / 2f, contourPaint);
        if (spinning) {
            canvas.drawArc(bounds, progress - 90, SPIN_LENGTH, false, barPaint);
        } else {
            canvas.drawArc(bounds, -90, progress, false, barPaint);
        }
        canvas.drawText(text, cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }

    public int getProgress() {
        return progress;
    }

    /** Degrees of the arc, 0..360. */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(360, progress));
        invalidate();
    }

    public void incrementProgress(int amount) {
        setProgress(progress + amount);
    }

    public void resetProgress() {
        setProgress(0);
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public boolean isSpinning() {
        return spinning;
    }

    public void startSpinning() {
        if (!spinning) {
            spinning = true;
            post(spinner);
        }
    }

    public void stopSpinning() {
        spinning = false;
        removeCallbacks(spinner);
        progress = 0;
        invalidate();
    }

    /** Shader of the rim; null gives back the plain rim colour. */
    public void setShader(Shader shader) {
        rimPaint.setShader(shader);
        invalidate();
    }

    public void setRimWidth(int rimWidth) {
        this.rimWidth = rimWidth;
        invalidate();
    }

    public void setCircleRadius(int circleRadius) {
        this.circleRadius = circleRadius;
        invalidate();
    }

    public void resetRimColor() {
        rimPaint.setColor(RIM_COLOR);
        invalidate();
    }

    public void resetBarColor() {
        barPaint.setColor(BAR_COLOR);
        invalidate();
    }

    public void resetCircleColor() {
        circlePaint.setColor(CIRCLE_COLOR);
        invalidate();
    }

    public void resetContourColor() {
        contourPaint.setColor(CONTOUR_COLOR);
        invalidate();
    }

    public void resetTextColor() {
        textPaint.setColor(TEXT_COLOR);
        invalidate();
    }

    public void resetSpinSpeed() {
        spinSpeed = SPIN_SPEED;
        invalidate();
    }
}
