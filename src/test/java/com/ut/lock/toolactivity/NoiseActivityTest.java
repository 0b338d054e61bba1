/*
 * Tests the noise meter with a shadow MediaRecorder whose getMaxAmplitude blocks until the test
 * queues a peak, so the recording thread takes one reading per feed call. The mean decibels of the
 * latest readings drive the number text, the band label colours and the CircleView progress. The
 * tests also check that home and destroy release the recorder without cutting into a read in
 * progress, and that a CircleView made in code greys its whole ring at zero. The queue, the
 * counter and the last recorder are static and carry over between tests.
 */
package com.ut.lock.toolactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.MediaRecorder;
import android.os.Looper;
import android.widget.TextView;

import com.tools.cleaner.R;
import com.ut.lock.widget.CircleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = NoiseActivityTest.FedRecorder.class)
public class NoiseActivityTest {

    /** A microphone whose peaks the test hands in one by one; it waits for the next one. */
    @Implements(MediaRecorder.class)
    public static class FedRecorder extends ShadowMediaRecorder {
        /**
         * Peaks waiting for the recording thread; take() holds that thread until the next one is
         * queued.
         */
        static final LinkedBlockingQueue<Integer> peaks = new LinkedBlockingQueue<>();
        /**
         * Counts calls, so feed can tell that the thread took the previous peak and came back for
         * another.
         */
        static final AtomicInteger reads = new AtomicInteger();
        static FedRecorder last;
        /**
         * Set when a read ends on a recorder that is already released. It is volatile because the
         * recording thread writes it and the test thread reads it.
         */
        static volatile boolean releasedWhileRead;

        @Implementation
        protected int getMaxAmplitude() throws InterruptedException {
            // The most recent recorder is kept so tests can check its state after it is released.
            last = this;
            reads.incrementAndGet();
            int peak = peaks.take();
            // Checked after take() returns, so a release that happened while the thread was
            // blocked is caught.
            releasedWhileRead |= getState() == STATE_RELEASED;
            return peak;
        }
    }

    @Test
    public void peaksBecomeMeanDecibels_homeStopsRecording() throws Exception {
        NoiseActivity activity = Robolectric.setupActivity(NoiseActivity.class);
        // 0 is skipped; five quiet peaks of 10 (20 dB) then leave the window of the last 20
        // peaks of 1000 (60 dB).
        feed(0);
        for (int i = 0; i < 5; i++) feed(10);
        for (int i = 0; i < 20; i++) feed(1000);
        // 20 × log10(1000) = 60 dB, so the mean of the last twenty is 60, shown as the three
        // digits "060".
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("060", ((TextView) activity.findViewById(R.id.noisetxt)).getText().toString());
        // At 60 dB, txt2 and txttwo take the band colour, while txt1 and txtthree stay grey.
        int band = Color.parseColor("#c5d544"), grey = Color.parseColor("#949494");
        assertEquals(band, ((TextView) activity.findViewById(R.id.txt2)).getCurrentTextColor());
        assertEquals(band, ((TextView) activity.findViewById(R.id.txttwo)).getCurrentTextColor());
        assertEquals(grey, ((TextView) activity.findViewById(R.id.txt1)).getCurrentTextColor());
        assertEquals(grey, ((TextView) activity.findViewById(R.id.txtthree)).getCurrentTextColor());
        CircleView circle = activity.findViewById(R.id.mycircle);
        // The field is private, so it is read by reflection; it must equal the mean of 60.
        assertEquals(60f, (Float) ReflectionHelpers.getField(circle, "progress"), 0.01f);

        // Home while the recording thread is reading: the release waits for that read to end.
        Thread feeder = new Thread(() -> {
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            FedRecorder.peaks.add(1000);
        });
        feeder.start();
        activity.findViewById(R.id.noisehome).performClick();
        assertTrue(activity.isFinishing());
        // Once the click returns, the recorder is already released.
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, FedRecorder.last.getState());
        feeder.join();
        // Waits until the queued peak is taken, then 100 ms more so the read can set
        // releasedWhileRead before it is checked.
        while (!FedRecorder.peaks.isEmpty()) {
            Thread.sleep(2);
        }
        Thread.sleep(100);
        assertFalse(FedRecorder.releasedWhileRead);
    }

    @Test
    public void destroyEndsRecordingThreadAndReleases() throws Exception {
        ActivityController<NoiseActivity> controller = Robolectric.buildActivity(NoiseActivity.class).setup();
        // Ensures the recording thread is running and blocked on its next read before the activity
        // is torn down.
        feed(10);
        Thread thread = ReflectionHelpers.getField(controller.get(), "recordThread");
        controller.pause().stop().destroy();
        // Unblocks the waiting read so the thread can find the activity gone and end. The join
        // gives it up to 5 s.
        FedRecorder.peaks.put(10);
        thread.join(5000);
        assertFalse(thread.isAlive());
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, FedRecorder.last.getState());
    }

    @Test
    public void circleMadeInCode_greyCoversRingAgainAtZero() {
        // Made in code with the one-argument constructor; drawn at 70, then back at 0.
        CircleView circle = new CircleView(RuntimeEnvironment.getApplication());
        final float[] grey = new float[1];
        Canvas canvas = new Canvas() {
            @Override
            public void drawArc(RectF oval, float start, float sweep, boolean center, Paint paint) {
                // Keeps the sweep of the last arc drawn in the grey colour. After drawing at 70
                // and then at 0, that sweep must be at least 360, the whole ring.
                if (paint.getColor() == Color.parseColor("#BCBCBC")) grey[0] = sweep;
            }
        };
        circle.setProgress(70);
        circle.draw(canvas);
        circle.setProgress(0);
        circle.draw(canvas);
        assertTrue("grey sweep " + grey[0], grey[0] >= 360);
    }

    /** Hands in one peak and waits until the recording thread has used it and asks again. */
    private static void feed(int peak) throws InterruptedException {
        // Takes the read count before queuing, then polls every 2 ms for up to 5 s until it
        // changes. On timeout it returns quietly, and the later assertions fail instead.
        int before = FedRecorder.reads.get();
        FedRecorder.peaks.put(peak);
        long end = System.currentTimeMillis() + 5000;
        while (FedRecorder.reads.get() == before && System.currentTimeMillis() < end) {
            Thread.sleep(2);
        }
    }
}
