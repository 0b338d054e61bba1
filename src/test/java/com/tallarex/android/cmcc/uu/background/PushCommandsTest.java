package com.tallarex.android.cmcc.uu.background;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.google.gson.Gson;
import com.tallarex.android.cmcc.uu.PushServer;
import com.tallarex.android.cmcc.uu.net.AppEntry;
import com.tallarex.android.cmcc.uu.net.AppLauncher;
import com.tallarex.android.cmcc.uu.net.LaunchRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Commands of the push server: shortcut (ShortcutThread) and launch (AppLauncher). */
@RunWith(RobolectricTestRunner.class)
public class PushCommandsTest {
    private static final String GAME = "com.example.game";
    private static final String FEEDBACK = "POST /api_push_feedback feedback=";
    private Application app;
    private PushServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        FeedbackDbHelper.instance = null;
        server = new PushServer();
        server.reply = "{\"records\":[{\"pushId\":12}]}";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void installGame() throws Exception {
        final PackageInfo pi = new PackageInfo();
        pi.packageName = GAME;
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = GAME;
        pi.applicationInfo.nonLocalizedLabel = "Game";
        final ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.installPackage(pi);
        pm.setApplicationIcon(GAME, new BitmapDrawable(app.getResources(), Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        final ComponentName main = new ComponentName(GAME, GAME + ".Main");
        pm.addActivityIfNotPresent(main);
        final IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
    }

    private static String record(int isError, int code, String msg) {
        return FEEDBACK + "[{\"pushId\":12,\"isError\":" + isError + ",\"errorCode\":" + code + ",\"errorStr\":\"" + msg + "\"}]";
    }

    private static AppEntry entry(String name) {
        return new Gson().fromJson("{\"name\":\"" + name + "\",\"count\":12}", AppEntry.class);
    }

    private static LaunchRequest request(String pkg, int installMode) {
        return new Gson().fromJson("{\"appType\":12,\"packageName\":\"" + pkg + "\",\"installMode\":" + installMode + "}", LaunchRequest.class);
    }

    @Test
    public void shortcutForAnInstalledAppIsBroadcastAndReported() throws Exception {
        installGame();
        new ShortcutThread(entry(GAME)).run();

        final List<Intent> sent = shadowOf(app).getBroadcastIntents();
        final Intent shortcut = sent.get(sent.size() - 1);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
        assertEquals("Game", shortcut.getCharSequenceExtra(Intent.EXTRA_SHORTCUT_NAME).toString());
        assertEquals(8, ((Bitmap) shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON)).getWidth());
        assertEquals(GAME, ((Intent) shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT)).getComponent().getPackageName());
        assertEquals(record(0, 0, ""), server.next());
    }

    @Test
    public void shortcutForAnUnknownPackageReportsAppNotExist() throws Exception {
        new ShortcutThread(entry("com.example.missing")).run();
        assertEquals(record(1, 255, "app not exist"), server.next());
    }

    @Test
    public void existingShortcutIsReportedAndTheCursorClosed() throws Exception {
        installGame();
        // the launcher's favorites already hold this title
        final boolean[] closed = {false};
        shadowOf(app.getContentResolver()).setCursor(new BaseCursor() {
            @Override
            public int getCount() {
                return 1;
            }

            @Override
            public void close() {
                closed[0] = true;
            }
        });
        new ShortcutThread(entry(GAME)).run();
        assertEquals(record(1, 258, "app shortcut exist"), server.next());
        assertTrue(closed[0]);
    }

    @Test
    public void launchStartsTheInstalledAppOrReportsItMissing() throws Exception {
        installGame();
        new AppLauncher(app, request(GAME, 1));
        assertEquals(GAME, shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
        assertEquals(record(0, 0, ""), server.next());

        new AppLauncher(app, request("com.example.missing", 1));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(record(1, 255, "app not exist"), server.next());
    }

    @Test
    public void installModeZeroPostsANotificationOrReportsItMissing() throws Exception {
        installGame();
        new AppLauncher(app, request(GAME, 0));
        final Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(12);
        assertEquals("Game", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(GAME, shadowOf(n.contentIntent).getSavedIntent().getComponent().getPackageName());

        new AppLauncher(app, request("com.example.missing", 0));
        assertEquals(record(1, 255, "app not exist"), server.next());
    }
}
