/*
 * Drives LevelView inside a real activity. It feeds tilt through setAngles and reads back what the
 * view draws through RecordingCanvas. The checks are that the bubble moves toward the tilt in
 * steps rather than jumping, that it stops at the dial's edge, and that the two angle texts get a
 * degree sign. Time passes by idling the main looper, counted as 60 ms per frame. Positions are
 * measured from the centre of the screen's display metrics.
 */
package com.ut.lock.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LevelViewTest {

    private Activity activity;
    private LevelView level;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(Activity.class);
        level = new LevelView(activity);
        activity.setContentView(level);
        // Lets layout and the first posted frames run, so the view has a size before any test
        // draws it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bubbleStepsTowardTilt_textsShowDegrees() {
        level.setAngles(SensorManager.GRAVITY_EARTH / 4, 0, "12", "-3");
        // The tilt puts the target a quarter of the dial size left of the centre.
        float targetX = centerX() - dialSize() / 8;
        // The distance before any frame has run is the baseline that one frame must shrink.
        float before = distance(bubble().bubble, targetX, centerY());
        refresh(1);
        Drawn drawn = bubble();
        float after = distance(drawn.bubble, targetX, centerY());
        // after > 0 fails if the bubble lands on the target in a single frame, so this checks that
        // it moves by steps.
        assertTrue(after + " < " + before, after < before && after > 0);
        assertTrue(drawn.texts.contains("12°"));
        assertTrue(drawn.texts.contains("-3°"));
        // 200 frames is 12 s of looper time, which must be enough to settle within half a pixel of
        // the target.
        refresh(200);
        assertEquals(0, distance(bubble().bubble, targetX, centerY()), 0.5f);
    }

    @Test
    public void bubbleStopsAtBoundary() {
        // Full gravity on the second axis puts the target far beyond the dial, so only clamping
        // keeps the bubble inside.
        level.setAngles(0, SensorManager.GRAVITY_EARTH, "0", "90");
        refresh(200);
        // The farthest a bubble centre may go is half the 231 dp dial minus 21 dp. With dp
        // returning 231 and 21, that gives 115.5 − 21 = 94.5.
        float limit = DimenUtil.dp(activity, 231) / 2f - DimenUtil.dp(activity, 21);
        float fromCentre = distance(bubble().bubble, centerX(), centerY());
        // The bubble must end within 10 dp inside the limit: pressed against the edge, never past
        // it and not stopped short.
        assertTrue("from centre " + fromCentre, fromCentre <= limit && fromCentre > limit - DimenUtil.dp(activity, 10));
    }

    @Test
    public void drawsAgainAfterReattach() {
        // Swapping the content detaches the level view; setting it back reattaches it.
        activity.setContentView(new View(activity));
        activity.setContentView(level);
        // Drawn with the bitmaps that the detach recycled loaded again.
        level.draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
    }

    private float centerX() {
        // Divides in int before widening, so an odd width such as 481 gives 240, not 240.5.
        return activity.getResources().getDisplayMetrics().widthPixels / 2;
    }

    private float centerY() {
        return activity.getResources().getDisplayMetrics().heightPixels / 2;
    }

    private float dialSize() {
        // The dial size is taken as the shorter screen side, the basis for the target offset in
        // the first test.
        return Math.min(activity.getResources().getDisplayMetrics().widthPixels,
                activity.getResources().getDisplayMetrics().heightPixels);
    }

    private static float distance(RectF bubble, float x, float y) {
        return (float) Math.hypot(bubble.centerX() - x, bubble.centerY() - y);
    }

    private void refresh(int times) {
        // Moves the looper clock by 60 × times ms and runs every task due in that span;
        // refresh(200) covers 12 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60L * times));
    }

    private Drawn bubble() {
        Drawn drawn = new Drawn();
        level.draw(drawn);
        // The bubble is taken to be the second drawBitmap call that has a RectF target. If the
        // view draws fewer than two bitmaps, get(1) throws.
        drawn.bubble = drawn.bitmaps.get(1);
        return drawn;
    }

    private static class Drawn extends RecordingCanvas {
        RectF bubble;
    }
}
