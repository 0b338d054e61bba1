/*
 * Covers the splash screen. With permissions granted and no splash ad waiting, it starts
 * LockService, hands over to HomeActivity and finishes. Without permissions it waits, and the back
 * key closes it.
 */
package com.ut.lock.module.splash;

import android.app.Application;
import android.view.KeyEvent;

import com.tallarex.android.cmcc.uu.background.AppContextHolder;
import com.ut.lock.HomeActivity;
import com.ut.lock.PluginUtils;
import com.ut.lock.service.LockService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void startsLockServiceThenHandsOverToHomeAndFinishes() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_PHONE_STATE);
        // no ad waiting in the splash slots
        PluginUtils.adSlots[0] = null;
        // Slot 0 of both static arrays is cleared because static state is kept between tests in
        // the same run.
        PluginUtils.fullScreenAds[0] = null;

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // LockApplication handed itself to the push code
        assertSame(app, AppContextHolder.getApplication());
        assertEquals(LockService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(HomeActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void backClosesTheSplashWhileItWaitsForPermissions() {
        // Nothing is granted in this test, so the splash stays on its permission request instead
        // of moving on.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertFalse(splash.isFinishing());

        // onKeyDown is called directly with a back-key down event, with no dispatch through the
        // window.
        splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        assertTrue(splash.isFinishing());
    }
}
