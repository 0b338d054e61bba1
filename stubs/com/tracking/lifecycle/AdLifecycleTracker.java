package com.tracking.lifecycle;

import android.content.Context;

/**
 * Stand-in for an analytics service's lifecycle tracker: nothing is recorded or sent.
 */
public final class AdLifecycleTracker {

    public static void resume(Context context) {
    }

    public static void pause(Context context) {
    }
}
