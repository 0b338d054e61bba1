/*
 * Registers a fake installed app with Robolectric's package manager: a labelled package plus a
 * Main activity matching MAIN with LAUNCHER, so queries for launchable apps list it.
 */
package com.ut.lock.data;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import static org.robolectric.Shadows.shadowOf;

/** Installs launchable apps in Robolectric's package manager for the app-lock tests. */
public final class TestApps {

    /**
     * Installs the PackageInfo first, then adds packageName + ".Main" with its launcher filter;
     * for "com.example.alpha" the activity is "com.example.alpha.Main". The label goes in
     * nonLocalizedLabel, so the tests' "Alpha" comes straight from this argument with no resource
     * lookup.
     */
    public static void install(String packageName, String label) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = packageName;
        packageInfo.applicationInfo = new ApplicationInfo();
        packageInfo.applicationInfo.packageName = packageName;
        packageInfo.applicationInfo.nonLocalizedLabel = label;
        pm.installPackage(packageInfo);
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
    }
}
