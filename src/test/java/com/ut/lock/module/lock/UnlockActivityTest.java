/*
 * Tests the pattern lock screen that is opened for a package name. Helpers start UnlockActivity
 * with the package extra and draw a pattern on its LockPatternView with synthetic touch events.
 * When no pattern is saved, the first one drawn becomes the password in the default shared
 * preferences. Later, a wrong pattern leaves the saved pattern and the last-unlocked package
 * untouched and resets the dots, while the saved pattern finishes the screen.
 */
package com.ut.lock.module.lock;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.widget.TextView;

import com.tools.cleaner.R;
import com.ut.lock.base.LockConstants;
import com.ut.lock.data.TestApps;
import com.ut.lock.widget.LockPatternView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UnlockActivityTest {

    /**
     * The package name travels under LockConstants.lockPackageName, and setup runs the full
     * create-to-resume cycle before the activity is returned.
     */
    public static UnlockActivity open(String packageName) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UnlockActivity.class)
                .putExtra(LockConstants.lockPackageName, packageName);
        return Robolectric.buildActivity(UnlockActivity.class, intent).setup().get();
    }

    /** Draws a pattern through the dots with the given indices (row * 3 + column). */
    public static void draw(UnlockActivity activity, int... dots) {
        LockPatternView view = (LockPatternView) activity.findViewById(R.id.unlock_lock_view);
        // The grid is three cells wide and touches land on cell centres; for dot 5 (row 1, column
        // 2) the point is (2.5 * cell, 1.5 * cell).
        float cell = view.getWidth() / 3f;
        for (int i = 0; i < dots.length; i++) {
            touch(view, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE,
                    (dots[i] % 3 + 0.5f) * cell, (dots[i] / 3 + 0.5f) * cell);
        }
        // The up event ends the gesture, and the tests read the outcome only after it.
        touch(view, MotionEvent.ACTION_UP, 0, 0);
    }

    private static void touch(LockPatternView view, int action, float x, float y) {
        // Down time, event time and meta state are all 0, and a fresh event is obtained for every
        // call.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @Test
    public void firstPatternIsStoredAndUnlocks() {
        TestApps.install("com.example.alpha", "Alpha");
        UnlockActivity activity = open("com.example.alpha");
        assertEquals("Alpha", ((TextView) activity.findViewById(R.id.unlock_app_name)).getText().toString());
        // No pattern is saved yet, so the next drawing is taken as the new one.
        assertNull(prefs().getString(LockConstants.lockPwd, null));

        draw(activity, 0, 1, 2, 5);

        // Dots 0, 1, 2 and 5 are saved as their indices joined into the string "0125".
        assertEquals("0125", prefs().getString(LockConstants.lockPwd, null));
        assertEquals("com.example.alpha", prefs().getString(LockConstants.lastLoadPackageName, null));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongPatternIsClearedAndOnlyTheStoredOneUnlocks() {
        // apply() updates the in-memory preferences at once, so the activity sees "0125" when it
        // starts.
        prefs().edit().putString(LockConstants.lockPwd, "0125").apply();
        UnlockActivity activity = open("com.example.alpha");

        draw(activity, 0, 3, 6);

        assertFalse(activity.isFinishing());
        assertEquals("0125", prefs().getString(LockConstants.lockPwd, null));
        // A failed attempt records no package as the last one unlocked.
        assertNull(prefs().getString(LockConstants.lastLoadPackageName, null));
        final List<Integer> dots = new ArrayList<>();
        // A recording Canvas captures the paint colour of each circle drawn, so nine gray circles
        // show that the wrong attempt left no dot highlighted.
        activity.findViewById(R.id.unlock_lock_view).draw(new Canvas() {
            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                dots.add(paint.getColor());
            }
        });
        assertEquals(9, dots.size());
        for (int color : dots) {
            assertEquals(Color.GRAY, color);
        }

        draw(activity, 0, 1, 2, 5);
        assertTrue(activity.isFinishing());
    }
}
