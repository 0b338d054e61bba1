/*
 * Wraps android.util.Log warning and error calls behind one static enabled flag that starts true
 * and is checked on every write. Methods without a tag argument log under the class's fixed TAG.
 */
package com.ut.lock.utils;

import android.util.Log;

public final class LogUtil {

    private static final String TAG = "LogUtil";
    /**
     * Shared by all methods and read on each call, so a change made through setEnabled applies
     * from the next write on.
     */
    private static boolean      enabled = true;

    private static boolean isEnabled() {
        return enabled;
    }

    private static void setEnabled(boolean enabled) {
        LogUtil.enabled = enabled;
    }

    private static void init() {}

    /*
     * Warning
     */
    private static void warn(String tag, String msg) {
        // While the flag is off, messages are dropped outright rather than buffered.
        if (enabled) {
            Log.w(tag, msg);
        }
    }

    private static void warnDefault(String msg) {
        if (enabled) {
            Log.w(TAG, msg);
        }
    }

    /*
     * Error
     */
    private static void error(String tag, String msg) {
        if (enabled) {
            Log.e(tag, msg);
        }
    }

    private static void errorDefault(String msg) {
        if (enabled) {
            Log.e(TAG, msg);
        }
    }

    /**
     * Logs under the literal tag "all" rather than TAG, so these lines can be filtered apart in
     * logcat.
     */
    private static void errorAll(String msg) {
        if (enabled) {
            Log.e("all", msg);
        }
    }

    private static void logError(String msg) {
        if (enabled) {
            Log.e(TAG, msg);
        }
    }

    private static void traceError(String msg) {
        if (enabled) {
            Log.e(TAG, msg);
        }
    }

    private static void release() {}

}
