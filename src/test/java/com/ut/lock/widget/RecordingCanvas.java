/*
 * Only these two overloads are overridden, so other drawText and drawBitmap forms still paint
 * normally and are not recorded. One instance holds one draw pass, in call order.
 */
package com.ut.lock.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/** Canvas that keeps what a view draws on it: the texts and where the bitmaps go. */
public class RecordingCanvas extends Canvas {
    public final List<String> texts = new ArrayList<>();
    public final List<RectF> bitmaps = new ArrayList<>();

    @Override
    public void drawText(String text, float x, float y, Paint paint) {
        texts.add(text);
    }

    @Override
    public void drawBitmap(Bitmap bitmap, Rect src, RectF dst, Paint paint) {
        // Copies dst, so later changes the view makes to its own RectF leave the record as drawn.
        bitmaps.add(new RectF(dst));
    }
}
