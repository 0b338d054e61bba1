/*
 * Checks HomeActivity's dashboard against fixed disk and memory figures. setUp registers the data
 * partition's block counts and sets available memory to a quarter of the machine's real total. It
 * then builds the activity and lets the two arcs animate to their targets. The tests check where
 * the arcs stop, what the labels say, where each dashboard button leads, and the exit dialog on
 * back.
 */
package com.ut.lock;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.tools.cleaner.R;
import com.ut.lock.ramcleaner.CleanActivity;
import com.ut.lock.ramcleaner.GarbageActivity;
import com.ut.lock.ramcleaner.ManageAppsDetailActivity;
import com.ut.lock.widget.ArcProgress;
import com.ut.lock.widget.ExitDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.BufferedReader;
import java.io.FileReader;

import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Bytes per gigabyte as the labels count them, 1024 cubed.
     */
    private static final long GB = 1024L * 1024 * 1024;
    private long totalRam;
    private HomeActivity home;
    private ArcProgress storageArc;
    private ArcProgress ramArc;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_PHONE_STATE);
        // data partition: 943718 blocks of 4096 bytes (3.6 GB), 550502 available: 1.5 GB used, 41.7 %
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 943718, 550502, 550502);
        // HomeFragment reads the machine's MemTotal; a quarter of it is left available: 75 % used
        BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"));
        // The first line of /proc/meminfo reads like "MemTotal: 8000000 kB"; the second field is
        // the size in kB, and times 1024 it gives bytes.
        totalRam = Long.parseLong(reader.readLine().split("\\s+")[1]) * 1024;
        reader.close();
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        memoryInfo.availMem = totalRam / 4;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memoryInfo);

        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        storageArc = home.findViewById(R.id.storage);
        ramArc = home.findViewById(R.id.ram);
        // the arcs climb one point every 20 ms on the fragment's timers
        for (int i = 0; i < 250 && (storageArc.getProgress() < 41 || ramArc.getProgress() < 75); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void arcsStopAtTheUsedPercentagesAndLabelsReadUsedOverTotal() throws Exception {
        // A further wait and idle shows the arcs stop at their targets instead of climbing past
        // them.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();

        // 41.7 % shows as 41, so the percentage is cut off, not rounded.
        assertEquals(41, storageArc.getProgress());
        assertEquals(75, ramArc.getProgress());
        assertEquals("1.5 GB/3.6 GB", ((TextView) home.findViewById(R.id.capacity)).getText().toString());
        // The RAM label is expected in the same form: used is the total minus the available
        // quarter, and both are printed in GB to one decimal.
        assertEquals(String.format("%.1f GB/%.1f GB", (float) (totalRam - totalRam / 4) / GB, (float) totalRam / GB),
                ((TextView) home.findViewById(R.id.capacityRam)).getText().toString());
    }

    @Test
    public void eachHomeButtonOpensItsScreen() {
        // buttons and screens pair up by index, so two buttons lead to each screen except
        // ManageAppsDetailActivity.
        int[] buttons = {R.id.junkclean, R.id.big_cir, R.id.memoryboost, R.id.small_cir,
                R.id.applock, R.id.btn_setting, R.id.uninstallapps};
        Class<?>[] screens = {GarbageActivity.class, GarbageActivity.class, CleanActivity.class, CleanActivity.class,
                EntryActivity.class, EntryActivity.class, ManageAppsDetailActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each click is checked
            // against its own start.
            assertEquals(screens[i].getName(),
                    shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void backAsksWithTheExitDialogWhoseOkClosesHome() {
        // Back does not finish at once; it shows the ExitDialog first.
        home.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit instanceof ExitDialog && exit.isShowing());
        assertFalse(home.isFinishing());

        exit.findViewById(R.id.btn_ok).performClick();
        assertTrue(home.isFinishing());
    }
}
