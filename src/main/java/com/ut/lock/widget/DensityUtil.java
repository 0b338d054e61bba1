/*
 * All public methods end in toPx, which lets TypedValue apply the display metrics and then rounds.
 */
package com.ut.lock.widget;

import android.content.Context;
import android.util.TypedValue;

/**
 * dp and sp to pixels for the current screen, rounded to the nearest pixel. DimenUtil and
 * com.ut.lock.DensityUtil hand on to this class.
 */
public final class DensityUtil {

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return toPx(context, TypedValue.COMPLEX_UNIT_DIP, dp);
    }

    public static int spToPx(Context context, float sp) {
        return toPx(context, TypedValue.COMPLEX_UNIT_SP, sp);
    }

    private static int toPx(Context context, int unit, float value) {
        // Example: at density 2, 8 dp is 16 px; sp values also follow the user's font scale.
        return Math.round(TypedValue.applyDimension(unit, value, context.getResources().getDisplayMetrics()));
    }
}
