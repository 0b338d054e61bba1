package com.ut.lock.service;

import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.ut.lock.base.LockConstants;
import com.ut.lock.data.LockInfoStore;
import com.ut.lock.module.lock.UnlockActivity;
import com.ut.lock.module.lock.UnlockActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LockServiceTest {
    private Application app;
    private ShadowUsageStatsManager usage;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        usage = shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE));
        new LockInfoStore(app);
        LockInfoStore.setLocked("com.example.alpha", true);
        Robolectric.buildService(LockService.class).create().startCommand(0, 1);
    }

    /** The app comes to the front; the service looks at it on its next check. */
    private Intent front(String packageName) {
        // a ms back: the service's query ends before the present ms
        usage.addEvent(packageName, System.currentTimeMillis() - 1, UsageEvents.Event.MOVE_TO_FOREGROUND);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void lockedAppInFrontBringsUpTheUnlockScreenOncePerVisit() {
        assertNull(front("com.example.beta"));

        Intent unlock = front("com.example.alpha");
        assertEquals(UnlockActivity.class.getName(), unlock.getComponent().getClassName());
        assertEquals("com.example.alpha", unlock.getStringExtra(LockConstants.lockPackageName));
        assertTrue((unlock.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertNull(front("com.example.alpha"));

        assertNull(front("com.example.beta"));
        assertEquals(UnlockActivity.class.getName(), front("com.example.alpha").getComponent().getClassName());
    }

    @Test
    public void unlockedAppIsLeftAloneUntilAnotherAppComesToTheFront() {
        Intent unlock = front("com.example.alpha");
        front(app.getPackageName());
        UnlockActivity activity = Robolectric.buildActivity(UnlockActivity.class, unlock).setup().get();
        UnlockActivityTest.draw(activity, 4, 5, 8);
        assertTrue(activity.isFinishing());

        assertNull(front("com.example.alpha"));
        assertNull(front(app.getPackageName()));
        assertNull(front("com.example.alpha"));

        assertNull(front("com.example.beta"));
        assertEquals(UnlockActivity.class.getName(), front("com.example.alpha").getComponent().getClassName());
    }
}
