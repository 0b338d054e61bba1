/*
 * Reads and writes per-package lock flags in a private preferences file, and builds the lock list
 * from the launcher apps. The preferences handle is static and set by each constructor, so the
 * static setLocked needs at least one instance to have been made first.
 */
package com.ut.lock.data;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.ut.lock.base.LockConstants;
import com.ut.lock.bean.CommLockInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Keeps which packages are locked, one boolean per package name.
 */
public final class LockInfoStore {
    private static SharedPreferences prefs;
    private Context context;

    public LockInfoStore(Context context) {
        this.context = context.getApplicationContext();
        prefs = this.context.getSharedPreferences(LockConstants.appLockState, Context.MODE_PRIVATE);
    }

    public static void setLocked(String packageName, boolean locked) {
        prefs.edit().putBoolean(packageName, locked).apply();
    }

    public boolean isLocked(String packageName) {
        // Packages never stored count as unlocked.
        return prefs.getBoolean(packageName, false);
    }

    /**
     * The installed launchable apps other than this one, each once, with its stored lock state.
     */
    public List<CommLockInfo> getApps() {
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<CommLockInfo> apps = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        // Seeded with this app's own package so that it never appears in the list.
        seen.add(context.getPackageName());
        for (ResolveInfo info : packageManager.queryIntentActivities(intent, 0)) {
            String packageName = info.activityInfo.packageName;
            // add returns false for a package already seen, so an app with several launcher
            // activities gives one entry, taken from its first activity.
            if (seen.add(packageName)) {
                apps.add(new CommLockInfo(packageName, isLocked(packageName), info.activityInfo.applicationInfo));
            }
        }
        return apps;
    }
}
