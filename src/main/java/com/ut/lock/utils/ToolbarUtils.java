/*
 * Both methods resolve a theme attribute to a colour through themeColor and apply it, the status
 * bar colour by way of StatusBarUtil.
 */
package com.ut.lock.utils;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;

import com.tools.cleaner.R;

/**
 * Colours the status bar and the toolbar from the activity's theme (colorPrimaryDark,
 * colorPrimary).
 */
public final class ToolbarUtils {

    public static void setStatusBarColor(Activity activity) {
        StatusBarUtil.setStatusBarColor(activity, themeColor(activity, R.attr.colorPrimaryDark));
    }

    public static void setToolbarColor(Activity activity, Toolbar toolbar) {
        toolbar.setBackgroundColor(themeColor(activity, R.attr.colorPrimary));
    }

    private static int themeColor(Activity activity, int attr) {
        TypedValue value = new TypedValue();
        // resolveRefs true follows references so that data holds the colour. If the theme lacks
        // the attribute, data keeps its default of 0.
        activity.getTheme().resolveAttribute(attr, value, true);
        return value.data;
    }
}
