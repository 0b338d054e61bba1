package com.tallarex.android.cmcc.uu.background;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.TextView;

import com.tallarex.android.cmcc.uu.PushServer;
import com.ut.lock.UpdateDownloadService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppInfoTest {
    private Application app;
    private PushServer server;
    private Activity_AppInfo page;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new PushServer();
        for (String img : new String[]{"/icon.png", "/img1.png", "/img2.png", "/img3.png"}) {
            final ByteArrayOutputStream png = new ByteArrayOutputStream();
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
            server.files.put(img, png.toByteArray());
        }
        final Intent intent = new Intent(app, Activity_AppInfo.class)
                .putExtra("ID", 5).putExtra("name", "Game").putExtra("size", "12M").putExtra("version", "2.0")
                .putExtra("desc", "A game").putExtra("icon", "/icon.png").putExtra("img1", "/img1.png")
                .putExtra("img2", "/img2.png").putExtra("img3", "/img3.png").putExtra("downloadUrl", "http://127.0.0.1/game.apk");
        page = Robolectric.buildActivity(Activity_AppInfo.class, intent).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void collect(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    @Test
    public void showsTheAppLoadsItsImagesAndInstalls() throws Exception {
        final List<View> views = new ArrayList<View>();
        collect(page.getWindow().getDecorView(), views);
        final List<String> texts = new ArrayList<String>();
        Button install = null;
        for (View v : views) {
            if (v instanceof Button) {
                install = (Button) v;
            } else if (v instanceof TextView) {
                texts.add(((TextView) v).getText().toString());
            }
        }
        assertTrue(texts.containsAll(Arrays.asList("应用推荐", "Game", "大小：12M", "版本：2.0", "A game")));

        assertEquals("GET /icon.png ", server.next());
        assertEquals("GET /img2.png ", server.next());
        assertEquals("GET /img1.png ", server.next());
        assertEquals("GET /img3.png ", server.next());
        assertTrue(PushServer.idleUntil(() -> !page.bitmaps.contains(null)));
        assertSame(page.bitmaps.get(3), ((BitmapDrawable) page.iconView.getBackground()).getBitmap());

        install.performClick();
        final Intent download = shadowOf(app).getNextStartedService();
        assertEquals(UpdateDownloadService.class.getName(), download.getComponent().getClassName());
        assertEquals(5, download.getIntExtra("ID", -1));
        assertEquals("Game", download.getStringExtra("sProductDisplayName"));
        assertEquals("http://127.0.0.1/game.apk", download.getStringExtra("sWebPage"));
    }

    @Test
    public void theDotRowLiesInsideTheScreenshotBox() {
        final List<View> views = new ArrayList<View>();
        collect(page.getWindow().getDecorView(), views);
        AbsoluteLayout box = null;
        for (View v : views) {
            if (v instanceof AbsoluteLayout) {
                box = (AbsoluteLayout) v;
            }
        }
        final View dots = box.getChildAt(1);
        assertTrue(dots.getTop() > 0);
        assertTrue(dots.getBottom() <= box.getHeight());
    }

    @Test
    public void closesOnlyWhenItsOwnDownloadCompletes() throws Exception {
        app.sendBroadcast(new Intent(Activity_AppInfo.ACTION_DOWNLOAD_COMPLETED).putExtra("ID", 6));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.isFinishing());

        app.sendBroadcast(new Intent(Activity_AppInfo.ACTION_DOWNLOAD_COMPLETED).putExtra("ID", 5));
        assertTrue(PushServer.idleUntil(() -> page.isFinishing()));
    }
}
