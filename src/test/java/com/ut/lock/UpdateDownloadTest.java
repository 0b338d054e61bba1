/*
 * Tests the update flow from the version check to the installer. Each test gets an HTTPS server on
 * the update_url port that serves /app.apk. checkUpdate adds the version reply and builds
 * HomeActivity to trigger the check, while startDownload starts UpdateDownloadService directly
 * with a chosen address and an optional ID. Work done off the main thread is waited on with await,
 * which polls a condition and idles the main looper between polls. Errors are read back from the
 * title of the service's notification.
 */
package com.ut.lock;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.widget.TextView;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import com.tallarex.android.cmcc.uu.background.Activity_AppInfo;
import com.tools.cleaner.R;
import com.ut.lock.widget.RecommendDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Update check and download against an HTTPS server on loopback, with a certificate keytool makes
 * for the test; the server listens on the port of the update_url setting.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateDownloadTest {

    /**
     * Served as the download body, and compared byte for byte with the saved file later.
     */
    private static final byte[] APK = "PK fake apk bytes".getBytes();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The keystore is made only in the first setUp and kept in a static field, so later tests skip
     * running keytool.
     */
    private static File store;
    private HttpsServer server;
    private int installed;

    @Before
    public void setUp() throws Exception {
        if (store == null) {
            store = File.createTempFile("update", ".p12");
            // Deleted so that keytool writes a new keystore instead of reading an empty file as an
            // existing one.
            store.delete();
            store.deleteOnExit();
            // Creates an EC key pair whose certificate names the loopback IP both as CN and as an
            // IP subject alternative name, so it matches the https addresses used below; inheritIO
            // sends keytool's output to the test log.
            Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                    "-keyalg", "EC", "-alias", "s", "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1",
                    "-storetype", "PKCS12", "-keystore", store.getPath(), "-storepass", "secret").inheritIO().start();
            // A non-zero exit means there is no usable keystore, so the test stops here.
            assertEquals(0, keytool.waitFor());
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        keyStore.load(new FileInputStream(store), "secret".toCharArray());
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, "secret".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        // A server only needs its own key, so the trust managers and random source are left as
        // null to get the defaults.
        ssl.init(kmf.getKeyManagers(), null, null);
        // The port comes from the update_url string, so the app's own update check reaches this
        // server.
        int port = Uri.parse(app.getString(R.string.update_url)).getPort();
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/app.apk", exchange -> {
            // The exact body length is declared, so the client can tell the download is complete.
            exchange.sendResponseHeaders(200, APK.length);
            exchange.getResponseBody().write(APK);
            exchange.close();
        });
        server.start();
        // FileProvider keeps the files folder of an earlier test
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        // The installed versionCode is the baseline, and only a higher number brings the offer.
        installed = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** Serves the update reply for the product "apptoolbox"; the home screen asks for it. */
    private void checkUpdate(int newest) throws Exception {
        // The body is two lines, the version and then the download address; with an installed
        // versionCode of 5 and newest 6, it starts with 6 followed by the /app.apk address on this
        // server's port.
        byte[] reply = (newest + "\nhttps://127.0.0.1:" + server.getAddress().getPort() + "/app.apk\n").getBytes();
        CountDownLatch asked = new CountDownLatch(1);
        // The latch opens when the check request arrives, so the wait below proves HomeActivity
        // asked within 5 s.
        server.createContext("/update/apptoolbox", exchange -> {
            asked.countDown();
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        Robolectric.buildActivity(HomeActivity.class).setup();
        assertTrue(asked.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void newerVersionIsOfferedAndYesDownloadsAndOpensInstaller() throws Exception {
        checkUpdate(installed + 1);
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RecommendDialog);
        dialog.findViewById(R.id.btn_ok).performClick();
        Intent start = shadowOf(app).getNextStartedService();
        // The home screen may start other services first, so intents are skipped until the update
        // service's own intent turns up.
        while (!UpdateDownloadService.class.getName().equals(start.getComponent().getClassName())) {
            start = shadowOf(app).getNextStartedService();
        }
        // Clears earlier activity starts so the later check sees only the installer.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what the home screen started before
        }
        assertEquals(app.getString(R.string.app_name), start.getStringExtra("sProductDisplayName"));

        // Runs the service with the intent the dialog produced: create, then onStartCommand with
        // flags 0 and start id 1.
        Robolectric.buildService(UpdateDownloadService.class, start).create().startCommand(0, 1);
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // handed over from the app's own files, not from shared storage
        assertEquals("content", install.getData().getScheme());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertArrayEquals(APK, Files.readAllBytes(new File(app.getFilesDir(), "app.apk").toPath()));
        assertEquals("content://com.tools.cleaner.update/update/app.apk", install.getData().toString());
        // This start carries no ID extra, and no completion broadcast goes out, while a start with
        // an ID announces its end.
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
    }

    @Test
    public void versionNotNewerOffersNothing() throws Exception {
        checkUpdate(installed);
        // An absence can't be awaited, so a fixed half second and an idle give the reply time to
        // be handled.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog() instanceof RecommendDialog);
    }

    @Test
    public void downloadStartedWithIdAnnouncesItsEnd() throws Exception {
        ServiceController<UpdateDownloadService> service = startDownload(
                "https://127.0.0.1:" + server.getAddress().getPort() + "/app.apk", 7);
        await(() -> !shadowOf(app).getBroadcastIntents().isEmpty());
        Intent done = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(Activity_AppInfo.ACTION_DOWNLOAD_COMPLETED, done.getAction());
        // The ID given at start comes back in the broadcast, which tells the receiver which
        // download ended.
        assertEquals(7, done.getIntExtra("ID", -1));
        // After the broadcast, the service stops itself.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void refusedConnectionShowsErrorInNotification() throws Exception {
        // Binding a free loopback port and closing it again gives an address where nothing
        // listens, so the connection is refused.
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        closed.close();
        startDownload("https://127.0.0.1:" + closed.getLocalPort() + "/app.apk", null);
        // The title joins the update string, a colon, the product display name passed by
        // startDownload, and the error string.
        String error = app.getString(R.string.tallarex_update) + ":Cleaner" + app.getString(R.string.tallarex_update_Error);
        await(() -> error.equals(notificationTitle()));
        assertNull(shadowOf(app).peekNextStartedActivity());
    }

    @Test
    public void brokenDownloadShowsErrorAndStops() throws Exception {
        // no length (chunked), ends short of its length, and a file that can't be written
        server.createContext("/chunked.apk", exchange -> {
            // A length of 0 makes HttpServer send a chunked body, so the client gets no content
            // length.
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write(APK);
            exchange.close();
        });
        server.createContext("/short.apk", exchange -> {
            // Twice the real length is declared, so the body ends early when the exchange closes.
            exchange.sendResponseHeaders(200, APK.length * 2);
            exchange.getResponseBody().write(APK);
            exchange.close();
        });
        // A directory named unwritable.apk in the files folder blocks the creation of a file with
        // that name.
        new File(app.getFilesDir(), "unwritable.apk").mkdirs();
        server.createContext("/unwritable.apk", exchange -> {
            exchange.sendResponseHeaders(200, APK.length);
            exchange.getResponseBody().write(APK);
            exchange.close();
        });
        String error = app.getString(R.string.tallarex_update) + ":Cleaner" + app.getString(R.string.tallarex_update_Error);
        for (String name : new String[] { "chunked", "short", "unwritable" }) {
            ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
            ServiceController<UpdateDownloadService> service = startDownload(
                    "https://127.0.0.1:" + server.getAddress().getPort() + "/" + name + ".apk", null);
            await(() -> error.equals(notificationTitle()));
            // The assertion message names the failing case.
            assertTrue(name, shadowOf(service.get()).isStoppedBySelf());
            assertNull(shadowOf(app).peekNextStartedActivity());
        }
    }

    @Test
    public void emptyAddressStopsServiceAtOnce() {
        ServiceController<UpdateDownloadService> service = startDownload("", null);
        // An empty address makes the service stop itself during startCommand, so no wait is
        // needed.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void recommendDialogReportsYesAndNoOnlyToItsListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Boolean> choices = new ArrayList<>();
        for (int button : new int[] { R.id.btn_ok, R.id.btn_cancel }) {
            RecommendDialog dialog = new RecommendDialog(activity);
            // Both dialogs report to the same list, with OK adding true and cancel adding false.
            dialog.setOnRecommendListener(choices::add);
            dialog.show();
            dialog.findViewById(button).performClick();
            assertFalse(dialog.isShowing());
        }
        assertEquals(2, choices.size());
        assertTrue(choices.get(0));
        assertFalse(choices.get(1));
        // With no listener set, OK does nothing and the dialog stays open.
        RecommendDialog silent = new RecommendDialog(activity);
        silent.show();
        silent.findViewById(R.id.btn_ok).performClick();
        assertTrue(silent.isShowing());
    }

    private ServiceController<UpdateDownloadService> startDownload(String url, Integer id) {
        // sWebPage carries the download address and sProductDisplayName the name shown in the
        // notification title.
        Intent intent = new Intent(app, UpdateDownloadService.class)
                .putExtra("sWebPage", url).putExtra("sProductDisplayName", "Cleaner");
        // ID is added only when one is given, so a start without it can be tested too.
        if (id != null) {
            intent.putExtra("ID", id);
        }
        return Robolectric.buildService(UpdateDownloadService.class, intent).create().startCommand(0, 1);
    }

    private String notificationTitle() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        if (shadowOf(nm).getNotification(UpdateDownloadService.NOTIFICATION_ID) == null) {
            return null;
        }
        // The notification uses a custom RemoteViews layout, and apply inflates it so the title
        // TextView can be read.
        return ((TextView) shadowOf(nm).getNotification(UpdateDownloadService.NOTIFICATION_ID).contentView
                .apply(app, null).findViewById(R.id.notificationTitle)).getText().toString();
    }

    private static void await(Callable<Boolean> done) throws Exception {
        // Up to 100 polls 50 ms apart, about 5 s, idling the main looper so results posted to it
        // get handled.
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The condition is checked once more after the loop, so a timeout fails with its own
        // message.
        assertTrue("timed out", done.call());
    }
}
