/*
 * Exercises the shared permission flow the screens use. GarbageActivity asks for storage and
 * phone-state access with request code 10000, and a single denial finishes it before its content
 * is built. Full grants let it show its toolbar title, and the toolbar's navigation button
 * finishes it. The middle test drives PermissionRequester directly with a plain activity: only
 * missing permissions are requested, and init runs only when every permission is already granted.
 */
package com.ut.lock.base;

import android.content.pm.PackageManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.tools.cleaner.R;
import com.ut.lock.ramcleaner.GarbageActivity;
import com.ut.lock.utils.PermissionCallback;
import com.ut.lock.utils.PermissionRequester;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void refusingAPermissionFinishesTheScreenUnsetUp() {
        // No permissions are granted here, so setup ends with a pending request instead of the
        // screen's content.
        GarbageActivity activity = Robolectric.buildActivity(GarbageActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(10000, request.requestCode);
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE, READ_PHONE_STATE}, request.requestedPermissions);
        assertFalse(activity.isFinishing());

        // Any denied entry is enough: here the write permission is granted and phone state is
        // denied, and the screen still finishes.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});

        assertTrue(activity.isFinishing());
        // A null title view shows the layout was never set, so init did not run after the refusal.
        assertNull(activity.findViewById(R.id.toolbar_title));
    }

    @Test
    public void everyRequestedPermissionIsChecked() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_PHONE_STATE);
        android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        List<String> calls = new ArrayList<>();
        // In the first set CAMERA is missing while the other two are granted; the second set is
        // fully granted.
        for (String[] permissions : new String[][]{{WRITE_EXTERNAL_STORAGE, READ_PHONE_STATE, CAMERA}, {READ_PHONE_STATE}}) {
            new PermissionRequester(activity, new PermissionCallback() {
                public int getRequestCode() { return 10000; }
                public String[] getPermissions() { return permissions; }
                // Recording the array length tells which callback ran: "init 3" would mean the
                // first set passed despite the missing CAMERA permission.
                public void init() { calls.add("init " + permissions.length); }
                public void onPermissionDenied() { calls.add("denied"); }
            }).requestPermissions();
        }
        // the third is asked for; the one granted permission lets init run
        assertArrayEquals(new String[]{CAMERA}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // "denied" is absent because the CAMERA request is only pending; Robolectric delivers no
        // permission result by itself.
        assertEquals("[init 1]", calls.toString());
    }

    @Test
    public void grantedScreenShowsItsTitleInTheToolbarWhoseNavigationFinishes() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_PHONE_STATE);
        GarbageActivity activity = Robolectric.buildActivity(GarbageActivity.class).setup().get();

        assertEquals("Junk clean", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The loop clicks every ImageButton child of the toolbar, which includes the navigation
        // icon, so the icon is reached without an id.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof ImageButton) {
                child.performClick();
            }
        }
        assertTrue(activity.isFinishing());
    }
}
