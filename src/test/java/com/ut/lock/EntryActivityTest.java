/*
 * Checks EntryActivity's usage-access gate. With access allowed, it opens MainActivity at once.
 * Without access, a PermissionDialog asks, its button sends the user to the usage-access settings
 * for a result, and that result leads on to MainActivity. Access is set through the AppOps shadow,
 * so a test can change it mid-flow the way a user would in settings.
 */
package com.ut.lock;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.provider.Settings;

import com.tools.cleaner.R;
import com.ut.lock.module.main.MainActivity;
import com.ut.lock.widget.PermissionDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EntryActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_PHONE_STATE);
        // PluginUtils keeps these slots in static arrays, so they are emptied to keep an ad left
        // by another test from coming before the gate.
        PluginUtils.adSlots[0] = null;
        PluginUtils.fullScreenAds[1] = null;
    }

    private void usageAccess(int mode) {
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        // Sets the usage-stats op mode for this app's uid and package, the op whose mode decides
        // the gate in these tests.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, app.getApplicationInfo().uid, app.getPackageName(), mode);
    }

    @Test
    public void withUsageAccessOpensTheLockListAndFinishes() {
        usageAccess(AppOpsManager.MODE_ALLOWED);
        EntryActivity entry = Robolectric.buildActivity(EntryActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
        assertTrue(entry.isFinishing());
    }

    @Test
    public void withoutUsageAccessAsksForItThenOpensTheLockListOnReturn() {
        usageAccess(AppOpsManager.MODE_IGNORED);
        ResolveInfo settings = new ResolveInfo();
        settings.activityInfo = new ActivityInfo();
        settings.activityInfo.packageName = "com.android.settings";
        settings.activityInfo.name = "UsageAccessSettings";
        // Registers an activity for the usage-access settings action so that this intent resolves
        // in the package manager.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), settings);
        EntryActivity entry = Robolectric.buildActivity(EntryActivity.class).setup().get();
        // Without access, the activity stays open behind the dialog.
        assertFalse(entry.isFinishing());
        PermissionDialog dialog = (PermissionDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.btn_permission).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(entry).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, asked.intent.getAction());

        // Access is granted before the result arrives, as it would be once the user turns it on in
        // settings.
        usageAccess(AppOpsManager.MODE_ALLOWED);
        // Result code 0 is RESULT_CANCELED, so moving on to MainActivity here rests on access now
        // being allowed, not on the code.
        shadowOf(entry).receiveResult(asked.intent, 0, null);
        assertEquals(MainActivity.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
        assertTrue(entry.isFinishing());
    }
}
