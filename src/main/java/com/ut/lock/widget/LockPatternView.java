package com.ut.lock.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 3x3 pattern grid. A touch that passes near a dot adds it to the pattern; lifting the finger
 * reports the pattern to the listener.
 */
public final class LockPatternView extends View {
    private static final PatternCell[][] cells = new PatternCell[3][3];

    static {
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                cells[row][column] = new PatternCell(row, column);
            }
        }
    }

    private final List<PatternCell> pattern = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPatternListener listener;

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(8);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    public void clearPattern() {
        pattern.clear();
        invalidate();
        if (listener != null) {
            listener.onPatternCleared();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                clearPattern();
                if (listener != null) {
                    listener.onPatternStart();
                }
                // a touch down on a dot adds it, as a move does
            case MotionEvent.ACTION_MOVE:
                PatternCell cell = cellAt(event.getX(), event.getY());
                if (cell != null && !pattern.contains(cell)) {
                    pattern.add(cell);
                    invalidate();
                    if (listener != null) {
                        listener.onPatternProgress();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!pattern.isEmpty() && listener != null) {
                    listener.onPatternDetected(new ArrayList<>(pattern));
                }
                break;
        }
        return true;
    }

    /**
     * The dot whose centre lies within a third of a cell of the point, or null.
     */
    private PatternCell cellAt(float x, float y) {
        float width = getWidth() / 3f;
        float height = getHeight() / 3f;
        int row = (int) (y / height);
        int column = (int) (x / width);
        if (x < 0 || y < 0 || row > 2 || column > 2) {
            return null;
        }
        float dx = x - (column + 0.5f) * width;
        float dy = y - (row + 0.5f) * height;
        float radius = Math.min(width, height) / 3;
        return dx * dx + dy * dy <= radius * radius ? cells[row][column] : null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() / 3f;
        float height = getHeight() / 3f;
        paint.setColor(Color.WHITE);
        for (int i = 1; i < pattern.size(); i++) {
            PatternCell from = pattern.get(i - 1);
            PatternCell to = pattern.get(i);
            canvas.drawLine((from.column + 0.5f) * width, (from.row + 0.5f) * height,
                    (to.column + 0.5f) * width, (to.row + 0.5f) * height, paint);
        }
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                paint.setColor(pattern.contains(cells[row][column]) ? Color.WHITE : Color.GRAY);
                canvas.drawCircle((column + 0.5f) * width, (row + 0.5f) * height, Math.min(width, height) / 6, paint);
            }
        }
    }

    public static final class PatternCell {
        public final int row;
        public final int column;

        PatternCell(int row, int column) {
            this.row = row;
            this.column = column;
        }
    }

    public interface OnPatternListener {
        void onPatternStart();

        void onPatternCleared();

        void onPatternProgress();

        void onPatternDetected(List<PatternCell> pattern);
    }
}
