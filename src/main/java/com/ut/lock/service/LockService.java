/*
 * A Handler on the main thread runs checkTopApp every 500 ms from onCreate until onDestroy. Each
 * check finds the front package and acts only when it differs from the one seen last. It consults
 * default preferences shared with UnlockActivity and MainActivity: the unlocked package, the time
 * that package left the front, and the chosen lock time. A locked app outside its grace period
 * gets UnlockActivity started in a new task, with the package as an extra.
 */
package com.ut.lock.service;

import android.app.ActivityManager;
import android.app.Service;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;

import com.ut.lock.base.LockConstants;
import com.ut.lock.data.LockInfoStore;
import com.ut.lock.module.lock.UnlockActivity;

/**
 * Watches the app in front every half second. When a locked app comes to the front it brings up
 * the unlock screen for it, once per visit, unless it was unlocked within the chosen lock time.
 */
public class LockService extends Service {
    private Handler handler = new Handler();
    private LockInfoStore lockInfoStore;
    private String lastPackage;

    private Runnable checkRunnable = new Runnable() {
        @Override
        public void run() {
            checkTopApp();
            // Reposts itself after each check, so one post in onCreate keeps the loop going;
            // onDestroy removes it.
            handler.postDelayed(this, 500);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        lockInfoStore = new LockInfoStore(this);
        handler.post(checkRunnable);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system recreates the service if it kills it; the intent carries nothing used here.
        return START_STICKY;
    }

    private void checkTopApp() {
        String top = getTopPackage();
        // Nothing new in front, or still the same visit.
        if (top == null || top.equals(lastPackage)) {
            return;
        }
        // Set before the own-package test, so going from the unlock screen back to the same app
        // still counts as a new visit.
        lastPackage = top;
        // This app's own screens, the unlock screen among them, neither lock nor end an unlock.
        if (top.equals(getPackageName())) {
            return;
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        String unlocked = prefs.getString(LockConstants.lastLoadPackageName, null);
        // When the unlocked app left the front; -1 while it has not.
        long leftAt = prefs.getLong(LockConstants.currMilliseconds, -1);
        // Unlocked on the unlock screen: left alone until it leaves the front, and then for the
        // lock time chosen on the lock list (none, or 0: asked again on its next visit).
        if (top.equals(unlocked) && (leftAt < 0
                || System.currentTimeMillis() - leftAt < prefs.getLong(LockConstants.apartMilliseconds, 0))) {
            prefs.edit().remove(LockConstants.currMilliseconds).apply();
            return;
        }
        // Example with a lock time of 60000: X is unlocked, then the user goes to Y, so leftAt is
        // stored. Back on X 30 s later, 30000 < 60000, so X was left alone above. After 90 s, or
        // with a lock time of 0, the unlock record is dropped here and X is asked for again below.
        if (top.equals(unlocked)) {
            prefs.edit().remove(LockConstants.lastLoadPackageName).remove(LockConstants.currMilliseconds).apply();
        } else if (unlocked != null && leftAt < 0) {
            prefs.edit().putLong(LockConstants.currMilliseconds, System.currentTimeMillis()).apply();
        }
        if (lockInfoStore.isLocked(top)) {
            Intent intent = new Intent(this, UnlockActivity.class);
            intent.putExtra(LockConstants.lockPackageName, top);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /**
     * The package of the last app that came to the front in the last 10 seconds, or null.
     */
    private String getTopPackage() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return ((ActivityManager) getSystemService(ACTIVITY_SERVICE)).getRunningTasks(1).get(0).topActivity.getPackageName();
        }
        long now = System.currentTimeMillis();
        UsageEvents events = ((UsageStatsManager) getSystemService(USAGE_STATS_SERVICE)).queryEvents(now - 10000, now);
        String top = null;
        UsageEvents.Event event = new UsageEvents.Event();
        while (events.hasNextEvent()) {
            events.getNextEvent(event);
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                top = event.getPackageName();
            }
        }
        return top;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(checkRunnable);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
