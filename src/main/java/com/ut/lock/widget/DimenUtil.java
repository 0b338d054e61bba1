package com.ut.lock.widget;

import android.content.Context;

/**
 * Short names for DensityUtil's conversions, in pixels.
 */
public final class DimenUtil {

    public static int dp(Context context, float dp) {
        return DensityUtil.dpToPx(context, dp);
    }

    public static int sp(Context context, float sp) {
        return DensityUtil.spToPx(context, sp);
    }
}
