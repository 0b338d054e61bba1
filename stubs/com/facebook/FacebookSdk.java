package com.facebook;

import android.content.Context;
import android.os.AsyncTask;

import java.util.concurrent.Executor;

/**
 * Stand-in for the Facebook SDK's FacebookSdk (a social service SDK). Nothing initialises it: the
 * fields are set by whoever needs them (tests).
 */
public final class FacebookSdk {
    public static Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;
    /**
     * Null until assigned; the real SDK fills it when it initialises.
     */
    public static Context applicationContext;
    public static String applicationId;

    public static Executor getExecutor() {
        return executor;
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }

    public static String getApplicationId() {
        return applicationId;
    }
}
