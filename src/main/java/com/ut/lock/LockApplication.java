/*
 * Publishes the application object through a static field set in onCreate, and keeps a static list
 * of open activities that callers add to and remove from. onCreate also hands itself to
 * AppContextHolder and registers the ad load receiver.
 */
package com.ut.lock;

import android.app.Activity;
import android.app.Application;

import com.tallarex.android.cmcc.uu.background.AppContextHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open activities (BaseActivity adds and removes itself) and hands the application to
 * the code that reaches it statically.
 */
public class LockApplication extends Application {

    /**
     * Null until onCreate has run.
     */
    private static LockApplication instance;
    private static List<Activity> activities = new ArrayList<>();

    public static LockApplication getInstance() {
        return instance;
    }

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppContextHolder.setApplication(this);
        PluginUtils.registerAdLoadReceiver(this);
    }
}
