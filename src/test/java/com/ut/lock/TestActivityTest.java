/*
 * Checks TestActivity's controls over a ProgressWheel. The seek bar sets progress and increment
 * adds to it. Spin toggles spinning and locks the other controls, and pausing and resuming the
 * activity stops and restarts the spin. The random button resets the wheel's look.
 */
package com.ut.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.BitmapShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.widget.Button;
import android.widget.SeekBar;

import com.tools.cleaner.R;
import com.ut.lock.widget.ProgressWheel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    @Test
    public void seekIncrementSpinPauseResume() {
        ActivityController<TestActivity> controller = Robolectric.buildActivity(TestActivity.class).setup();
        TestActivity activity = controller.get();
        ProgressWheel wheel = activity.findViewById(R.id.progressBarTwo);
        SeekBar seek = activity.findViewById(R.id.progressAmount);
        Button spin = activity.findViewById(R.id.btn_spin);
        Button increment = activity.findViewById(R.id.btn_increment);

        seek.setProgress(50);
        // 50 on the seek bar maps to 180, half of a 360 progress scale.
        assertEquals(180, wheel.getProgress());
        increment.performClick();
        // One increment adds 36, a tenth of 360, so 180 becomes 216.
        assertEquals(216, wheel.getProgress());

        spin.performClick();
        assertTrue(wheel.isSpinning());
        assertEquals("Stop spinning", spin.getText().toString());
        assertEquals("Spinning...", ReflectionHelpers.getField(wheel, "text"));
        assertFalse(seek.isEnabled());
        assertFalse(increment.isEnabled());

        // Spinning stops while paused and returns on resume, so the activity keeps track of the
        // spinning state.
        controller.pause();
        assertFalse(wheel.isSpinning());
        controller.resume();
        assertTrue(wheel.isSpinning());

        spin.performClick();
        assertFalse(wheel.isSpinning());
        assertEquals("Start spinning", spin.getText().toString());
        // Stopping keeps the progress from before the spin.
        assertEquals(216, wheel.getProgress());
        assertTrue(seek.isEnabled());
        assertTrue(increment.isEnabled());
    }

    @Test
    public void randomButtonResetsLookAndGivesTheRimARandomShader() {
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        ProgressWheel wheel = activity.findViewById(R.id.progressBarTwo);
        // A gradient and a wide rim are set first, so the checks show that the random button
        // replaces both.
        wheel.setShader(new LinearGradient(0, 0, 1, 1, 0xFF000000, 0xFFFFFFFF, Shader.TileMode.CLAMP));
        wheel.setRimWidth(50);
        activity.findViewById(R.id.btn_random).performClick();
        float density = activity.getResources().getDisplayMetrics().density;
        assertTrue(((Paint) ReflectionHelpers.getField(wheel, "rimPaint")).getShader() instanceof BitmapShader);
        // rimWidth returns to 1 dp and circleRadius to 100 dp, in whole pixels; at density 2.0
        // that is 2 and 200.
        assertEquals((int) density, (int) ReflectionHelpers.getField(wheel, "rimWidth"));
        assertEquals((int) (density * 100), (int) ReflectionHelpers.getField(wheel, "circleRadius"));
    }
}
