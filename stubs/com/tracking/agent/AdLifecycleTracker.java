package com.tracking.agent;

import android.content.Context;

/**
 * Stand-in for an analytics service's lifecycle tracker: nothing is recorded or sent.
 */
public final class AdLifecycleTracker {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
