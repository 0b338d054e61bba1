/*
 * Runs the memory boost from the home screen against a faked device. The device has a launcher
 * registered for the HOME intent, six running processes with pids 101 to 106, and a task list with
 * this app above a browser. A shadow of ActivityManager supplies per-process memory, since
 * Robolectric reports none. The test opens CleanActivity from the intent HomeActivity started,
 * waits for the result text, and then checks the freed total and which packages were
 * force-stopped.
 */
package com.ut.lock.ramcleaner;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Debug;
import android.os.Looper;
import android.widget.TextView;

import com.tools.cleaner.R;
import com.ut.lock.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.Arrays;

import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CleanActivityTest.ProcessMemoryShadow.class)
public class CleanActivityTest {

    /**
     * Robolectric answers no process memory query: pid 101 holds 30720 kB, any other 20480 kB.
     */
    @Implements(ActivityManager.class)
    public static class ProcessMemoryShadow extends ShadowActivityManager {
        @Implementation
        protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
            Debug.MemoryInfo info = new Debug.MemoryInfo();
            // Only pids[0] is read and one entry is returned, with the size in kB placed in
            // dalvikPrivateDirty.
            info.dalvikPrivateDirty = pids[0] == 101 ? 30720 : 20480;
            return new Debug.MemoryInfo[]{info};
        }
    }

    @Test
    public void memoryBoostStopsOtherAppsButNotLauncherThisAppOrTheAppInFront() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_PHONE_STATE);
        ShadowPackageManager packageManager = shadowOf(app.getPackageManager());
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = "com.example.launcher";
        launcher.activityInfo.name = "com.example.launcher.Home";
        // Registering this ResolveInfo for MAIN with HOME makes com.example.launcher the package
        // that answers the home query.
        packageManager.addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), launcher);
        String[] running = {"com.example.game", "com.example.music", "com.example.mail",
                "com.example.launcher", "com.example.browser", app.getPackageName()};
        ActivityManager activityManager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningAppProcessInfo[] processes = new ActivityManager.RunningAppProcessInfo[running.length];
        for (int i = 0; i < running.length; i++) {
            // This app's own package is already known to the package manager, so only the others
            // are installed. Pid 101 + i gives game 101, music 102, mail 103, launcher 104,
            // browser 105 and this app 106.
            if (!running[i].equals(app.getPackageName())) install(packageManager, running[i]);
            processes[i] = new ActivityManager.RunningAppProcessInfo(running[i], 101 + i, null);
        }
        shadowOf(activityManager).setProcesses(Arrays.asList(processes));
        // this app is on top of the browser, so the browser counts as the app in front
        shadowOf(activityManager).setTasks(Arrays.asList(task(app.getPackageName()), task("com.example.browser")));

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The boost is started from HomeActivity's button, so CleanActivity receives the very
        // intent the app builds.
        home.findViewById(R.id.memoryboost).performClick();
        CleanActivity activity = Robolectric.buildActivity(CleanActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        TextView result = activity.findViewById(R.id.result);
        // The result text is filled in later; up to 250 rounds of a 20 ms sleep plus main-looper
        // idling allow about five seconds before the assert runs.
        for (int i = 0; i < 250 && result.length() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // 30720 + 20480 + 20480 kB of the three other apps
        assertEquals("Freed 70.00 MB", result.getText().toString());
        for (int i = 0; i < running.length; i++) {
            // Indices 0 to 2 (game, music, mail) must be force-stopped, while launcher, browser
            // and this app must not; the package name serves as the failure message.
            assertEquals(running[i], i < 3, shadowOf(activityManager).isPackageForceStopped(running[i]));
        }
    }

    /**
     * Only topActivity is filled in, named packageName + ".Main".
     */
    private static ActivityManager.RunningTaskInfo task(String packageName) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(packageName, packageName + ".Main");
        return task;
    }

    /**
     * No activity or label is added; the package only has to be known to the package manager.
     */
    private static void install(ShadowPackageManager packageManager, String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        packageManager.installPackage(info);
    }
}
