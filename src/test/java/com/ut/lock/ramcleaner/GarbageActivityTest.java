/*
 * Checks the junk cleaner from start to finish. Real files of known sizes are written to external
 * storage, the activity is started, and the main looper is pumped until the result text appears.
 * The test then checks that only the .apk, .log and .tmp files are gone and that the freed size
 * shown is their total.
 */
package com.ut.lock.ramcleaner;

import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import com.tools.cleaner.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GarbageActivityTest {

    @Test
    public void junkCleanDeletesOnlyJunkFilesAndShowsTheFreedSize() throws Exception {
        // Granted before the activity is built, so it already holds both permissions at its first
        // lifecycle call.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_PHONE_STATE);
        File sdcard = Environment.getExternalStorageDirectory();
        // Junk totals 1024 + 512 + 1024 = 2560 bytes, which is 2.5 KB at 1024 bytes per KB. The
        // photo and notes, 2148 bytes together, must stay out of that figure.
        File apk = fill(new File(sdcard, "app.apk"), 1024);
        File log = fill(new File(sdcard, "run.log"), 512);
        // The .tmp file sits in a nested folder beside a .txt file that is kept, so the scan must
        // descend into subfolders and pick files by type, not by folder.
        File tmp = fill(new File(sdcard, "Download/old/cache.tmp"), 1024);
        File photo = fill(new File(sdcard, "photo.jpg"), 2048);
        File notes = fill(new File(sdcard, "Download/old/notes.txt"), 100);

        GarbageActivity activity = Robolectric.buildActivity(GarbageActivity.class).setup().get();
        TextView result = activity.findViewById(R.id.result);
        // The result arrives asynchronously. Each round sleeps 20 ms and then runs posted
        // main-thread work, stopping once the text is non-empty or after 250 rounds, about five
        // seconds.
        for (int i = 0; i < 250 && result.length() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("Freed 2.5 KB", result.getText().toString());
        assertFalse(apk.exists() || log.exists() || tmp.exists());
        assertTrue(photo.exists() && notes.exists());
        // the ring of the circle was set turning
        assertTrue(((ViewGroup) activity.findViewById(R.id.circle)).getChildAt(1).getAnimation() instanceof RotateAnimation);
    }

    /**
     * Writes size zero bytes to the file, creating missing parent folders first, and returns the
     * file so the caller can check later whether it still exists.
     */
    private static File fill(File file, int size) throws Exception {
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[size]);
        out.close();
        return file;
    }
}
