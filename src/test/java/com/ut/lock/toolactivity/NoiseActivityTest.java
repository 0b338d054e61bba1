package com.ut.lock.toolactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.media.MediaRecorder;
import android.os.Looper;
import android.widget.TextView;

import com.tools.cleaner.R;
import com.ut.lock.widget.CircleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
        static final LinkedBlockingQueue<Integer> peaks = new LinkedBlockingQueue<>();
        static final AtomicInteger reads = new AtomicInteger();
        static FedRecorder last;

        @Implementation
        protected int getMaxAmplitude() throws InterruptedException {
            last = this;
            reads.incrementAndGet();
            return peaks.take();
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
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("060", ((TextView) activity.findViewById(R.id.noisetxt)).getText().toString());
        int band = Color.parseColor("#c5d544"), grey = Color.parseColor("#949494");
        assertEquals(band, ((TextView) activity.findViewById(R.id.txt2)).getCurrentTextColor());
        assertEquals(band, ((TextView) activity.findViewById(R.id.txttwo)).getCurrentTextColor());
        assertEquals(grey, ((TextView) activity.findViewById(R.id.txt1)).getCurrentTextColor());
        assertEquals(grey, ((TextView) activity.findViewById(R.id.txtthree)).getCurrentTextColor());
        CircleView circle = activity.findViewById(R.id.mycircle);
        assertEquals(60f, (Float) ReflectionHelpers.getField(circle, "progress"), 0.01f);

        activity.findViewById(R.id.noisehome).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, FedRecorder.last.getState());
        FedRecorder.peaks.put(1000);
    }

    /** Hands in one peak and waits until the recording thread has used it and asks again. */
    private static void feed(int peak) throws InterruptedException {
        int before = FedRecorder.reads.get();
        FedRecorder.peaks.put(peak);
        long end = System.currentTimeMillis() + 5000;
        while (FedRecorder.reads.get() == before && System.currentTimeMillis() < end) {
            Thread.sleep(2);
        }
    }
}
