/*
 * Plain holder pairing a package name with its lock flag and ApplicationInfo.
 * LockInfoStore.getApps builds it from the stored state, and SearchTask reads the label through
 * appInfo.
 */
package com.ut.lock.bean;

import android.content.pm.ApplicationInfo;

/**
 * An installed app in the lock list and whether it is locked.
 */
public final class CommLockInfo {
    private String packageName;
    private boolean isLocked;
    private ApplicationInfo appInfo;

    public CommLockInfo(String packageName, boolean isLocked, ApplicationInfo appInfo) {
        this.packageName = packageName;
        this.isLocked = isLocked;
        this.appInfo = appInfo;
    }

    public String getPackageName() {
        return packageName;
    }

    public boolean isLocked() {
        return isLocked;
    }

    /**
     * Changes this object only; the stored state changes through LockInfoStore.setLocked.
     */
    public void setLocked(boolean locked) {
        isLocked = locked;
    }

    public ApplicationInfo getAppInfo() {
        return appInfo;
    }
}
