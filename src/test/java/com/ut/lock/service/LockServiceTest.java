/*
 * Drives the app-lock service through usage events. Each step adds a MOVE_TO_FOREGROUND event to
 * the shadow UsageStatsManager, moves the main looper clock on by a second so the service's
 * scheduled checks run, and reads which activity was started. Alpha is locked in setUp; beta and
 * this app's own package are not. The tests cover one unlock screen per visit, unlocking by
 * pattern, and a lock time chosen in MainActivity that lets an unlocked app return without the
 * unlock screen for that long.
 */
package com.ut.lock.service;

import android.app.Application;
import android.app.Dialog;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;

import com.tools.cleaner.R;

import com.ut.lock.base.LockConstants;
import com.ut.lock.data.LockInfoStore;
import com.ut.lock.module.lock.UnlockActivity;
import com.ut.lock.module.lock.UnlockActivityTest;
import com.ut.lock.module.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.time.Duration;

import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
// the service's clock is Robolectric's, which idleFor moves on
@Config(instrumentedPackages = "com.ut.lock.service")
public class LockServiceTest {
    private Application app;
    /**
     * Shadow of the usage-stats service; front() adds events to it for the service's queries to
     * find.
     */
    private ShadowUsageStatsManager usage;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        usage = shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE));
        // The store is built with the application before its static setLocked is used.
        new LockInfoStore(app);
        LockInfoStore.setLocked("com.example.alpha", true);
        // Started once per test. Its checks then run only as front() or idleFor moves the looper
        // clock on.
        Robolectric.buildService(LockService.class).create().startCommand(0, 1);
    }

    /** The app comes to the front; the service looks at it on its next check. */
    private Intent front(String packageName) {
        // a ms back on the service's clock: its query ends before the present ms
        usage.addEvent(packageName, ShadowSystem.currentTimeMillis() - 1, UsageEvents.Event.MOVE_TO_FOREGROUND);
        // One second of looper time runs whatever the service has scheduled in that span.
        // getNextStartedActivity returns the activity it started, or null if there was none.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void lockedAppInFrontBringsUpTheUnlockScreenOncePerVisit() {
        // Beta is not locked, so nothing starts.
        assertNull(front("com.example.beta"));

        Intent unlock = front("com.example.alpha");
        assertEquals(UnlockActivity.class.getName(), unlock.getComponent().getClassName());
        assertEquals("com.example.alpha", unlock.getStringExtra(LockConstants.lockPackageName));
        // The service has no activity task of its own, so the intent must carry NEW_TASK.
        assertTrue((unlock.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // Another event for alpha during the same visit starts nothing: the unlock screen appears
        // once per visit.
        assertNull(front("com.example.alpha"));

        // Another app in between ends the visit, so alpha asks again when it returns.
        assertNull(front("com.example.beta"));
        assertEquals(UnlockActivity.class.getName(), front("com.example.alpha").getComponent().getClassName());
    }

    /** The locked alpha comes to the front and is unlocked on the unlock screen. */
    private void unlockAlpha() {
        Intent unlock = front("com.example.alpha");
        // Puts this app's own package in front, as happens while the unlock screen is shown.
        front(app.getPackageName());
        UnlockActivity activity = Robolectric.buildActivity(UnlockActivity.class, unlock).setup().get();
        // Draws the pattern through points 4, 5 and 8 with the helper from UnlockActivityTest. The
        // activity finishing is taken as a successful unlock.
        UnlockActivityTest.draw(activity, 4, 5, 8);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withNoLockTimeChosenAnUnlockedAppIsLeftAloneUntilAnotherAppComesToTheFront() {
        unlockAlpha();

        // With no lock time set, switching between alpha and this app's own package does not count
        // as leaving alpha.
        assertNull(front("com.example.alpha"));
        assertNull(front(app.getPackageName()));
        assertNull(front("com.example.alpha"));

        assertNull(front("com.example.beta"));
        assertEquals(UnlockActivity.class.getName(), front("com.example.alpha").getComponent().getClassName());
    }

    @Test
    public void lockTimeChosenOnTheLockListKeepsAnUnlockedAppOpenThatLongAfterItLeft() {
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_PHONE_STATE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Opens the lock-time dialog. Its list is measured and laid out by hand in a 480 by 2000
        // box so its rows exist as children and the fifth row can be clicked.
        main.findViewById(R.id.btn_lock_time).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView times = (RecyclerView) dialog.findViewById(R.id.recycler_view);
        times.measure(0, 0);
        times.layout(0, 0, 480, 2000);
        times.getChildAt(4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The pick must close the dialog and store its label under LockConstants.apartTitle.
        assertFalse(dialog.isShowing());
        assertEquals("5 minutes", PreferenceManager.getDefaultSharedPreferences(app)
                .getString(LockConstants.apartTitle, null));

        unlockAlpha();
        assertNull(front("com.example.beta"));
        // Beta came to the front once, and 4 minutes later, still inside the 5-minute window,
        // alpha returns without an unlock screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
        assertNull(front("com.example.alpha"));

        assertNull(front("com.example.beta"));
        // Counted from beta's last visit, 5 minutes plus front()'s second have passed, so the
        // window is over and alpha is locked again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertEquals(UnlockActivity.class.getName(), front("com.example.alpha").getComponent().getClassName());
    }
}
