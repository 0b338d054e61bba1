/*
 * Reads the screen height, width, display metrics and orientation from a Context's resources; each
 * helper does a fresh lookup with no caching, so its result follows the configuration in force
 * when it is called.
 */
package com.ut.lock.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public final class DisplayUtils {
    
    private static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    private static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    private static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    private static int getOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }
}
