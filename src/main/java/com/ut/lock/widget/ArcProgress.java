/*
 * Draws the full 270-degree track in a faint colour, then the progress arc over it from the same
 * start, using one paint whose colour changes between the two calls.
 */
package com.ut.lock.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Open 270-degree ring, gap at the bottom, filled clockwise in proportion to progress (0..100).
 */
public class ArcProgress extends View {

    private static final int MAX = 100;
    private int progress;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();

    public ArcProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(8 * getResources().getDisplayMetrics().density);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = paint.getStrokeWidth() / 2;
        // Inset by half the stroke width so the thick line stays inside the view.
        arcRect.set(inset, inset, getWidth() - inset, getHeight() - inset);
        paint.setColor(Color.parseColor("#1a00aaff"));
        canvas.drawArc(arcRect, 135, 270, false, paint);
        paint.setColor(Color.parseColor("#11d4ff"));
        // The start at 135 degrees is lower left, and the sweep is 270 * progress / 100, so 50
        // sweeps 135 and ends at the top. Values outside 0..100 are drawn as given.
        canvas.drawArc(arcRect, 135, 270f * progress / MAX, false, paint);
    }
}
