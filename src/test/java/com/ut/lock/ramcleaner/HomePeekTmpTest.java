package com.ut.lock.ramcleaner;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.ut.lock.HomeActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import java.io.File;
import java.io.FileOutputStream;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomePeekTmpTest {
    @Test
    public void peek() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_PHONE_STATE);
        File sd = Environment.getExternalStorageDirectory();
        new FileOutputStream(new File(sd, "a.log")).write(new byte[3000]);
        for (Class<? extends Activity> c : new Class[]{HomeActivity.class, GarbageActivity.class, CleanActivity.class}) {
            Activity a = Robolectric.buildActivity(c).setup().get();
            for (int i = 0; i < 150; i++) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle(); }
            View root = a.getWindow().getDecorView();
            System.out.println("SCREEN " + c.getSimpleName());
            print(root);
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 1280);
            Bitmap b = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(b));
            try (FileOutputStream out = new FileOutputStream("/tmp/home-" + c.getSimpleName() + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, out); }
        }
    }
    static void print(View v) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).length() > 0) System.out.println("  TEXT " + ((TextView) v).getText());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
    }
}
