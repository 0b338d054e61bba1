package com.ut.lock;

import android.content.Context;

/**
 * dp to pixels, as com.ut.lock.widget.DensityUtil converts it.
 */
public final class DensityUtil {

    public static int dp2px(Context context, float dp) {
        return com.ut.lock.widget.DensityUtil.dpToPx(context, dp);
    }
}
