/*
 * Checks that FloatActivity opens as a bottom-centred window and that a failed ad request shows an
 * error toast and finishes the activity.
 */
package com.ut.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FloatActivityTest {

    @Test
    public void noFillShowsErrorToastAndFinishes() {
        FloatActivity activity = Robolectric.buildActivity(FloatActivity.class).setup().get();
        assertEquals(Gravity.BOTTOM | Gravity.CENTER, activity.getWindow().getAttributes().gravity);

        // The no-fill result arrives through the main looper, so the toast and the finish only
        // exist after it runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Error: No fill", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
