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
 * the unlock screen for it, once per visit.
 */
public class LockService extends Service {
    private Handler handler = new Handler();
    private LockInfoStore lockInfoStore;
    private String lastPackage;

    private Runnable checkRunnable = new Runnable() {
        @Override
        public void run() {
            checkTopApp();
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
        return START_STICKY;
    }

    private void checkTopApp() {
        String top = getTopPackage();
        // Nothing new in front, or still the same visit.
        if (top == null || top.equals(lastPackage)) {
            return;
        }
        lastPackage = top;
        // This app's own screens, the unlock screen among them, neither lock nor end an unlock.
        if (top.equals(getPackageName())) {
            return;
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Unlocked on the unlock screen: left alone until another app comes to the front.
        if (top.equals(prefs.getString(LockConstants.lastLoadPackageName, null))) {
            return;
        }
        prefs.edit().remove(LockConstants.lastLoadPackageName).apply();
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
        if (Build.VERSION.SDK_INT < 21) {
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
