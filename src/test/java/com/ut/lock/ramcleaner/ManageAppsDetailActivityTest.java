/*
 * Tests the installed-apps screen against packages put into Robolectric's package manager: five
 * user apps, a plain system app and an updated system app. Each test opens the activity and idles
 * the main looper so loading finishes. It then reads the single tab caption and finds RecyclerView
 * rows by their app-name text. A removal is simulated by dropping the package and sending
 * ACTION_PACKAGE_REMOVED, after which the list and tab must be rebuilt. The static
 * NativeBannerAd.testFill flag is shared across tests, so the test that sets it restores it in
 * finally.
 */
package com.ut.lock.ramcleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.NativeBannerAd;
import com.tools.cleaner.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ManageAppsDetailActivityTest {

    /**
     * Fresh per test from installApps; install and removeApp3 act on its package manager.
     */
    private Application app;

    @Before
    public void installApps() {
        app = RuntimeEnvironment.getApplication();
        // 5 user apps (the ad row 0..4 is always one of them), a plain and an updated system app
        for (int i = 1; i <= 5; i++) {
            // versionName becomes "1." plus the label length, so "App 1" gets "1.5", which the
            // list is expected to show as "v1.5".
            install("com.example.app" + i, "App " + i, 0);
        }
        // Sys has only FLAG_SYSTEM and is expected to be left out. Upd also carries
        // FLAG_UPDATED_SYSTEM_APP and is expected to be listed, which gives 6 rows.
        install("com.example.sys", "Sys", ApplicationInfo.FLAG_SYSTEM);
        install("com.example.upd", "Upd", ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP);
    }

    /**
     * Uses a non-localized label, so the name the list shows is exactly the given text. The
     * styled-label test calls this again with a package name that is already installed.
     */
    private void install(String name, CharSequence label, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.versionName = "1." + label.length();
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private ManageAppsDetailActivity open() {
        ManageAppsDetailActivity activity = Robolectric.buildActivity(ManageAppsDetailActivity.class).setup().get();
        // Runs work posted during setup, such as loading the list, before any assertion looks at
        // the views.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Asserting exactly one child catches a rebuild that adds a second tab instead of updating the
     * first.
     */
    private static String tabText(ManageAppsDetailActivity activity) {
        ViewGroup tabs = activity.findViewById(R.id.tab_layout);
        assertEquals(1, tabs.getChildCount());
        return ((TextView) tabs.getChildAt(0)).getText().toString();
    }

    /**
     * Searches only the attached children of the RecyclerView. A name with no laid-out row returns
     * null, which the tests use to assert that an app is absent.
     */
    private static View row(ManageAppsDetailActivity activity, String name) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.tv_appName)).getText().toString())) return row;
        }
        return null;
    }

    @Test
    public void listsUserAndUpdatedAppsWithCountInTab() {
        ManageAppsDetailActivity activity = open();
        // 6 is the five user apps plus Upd.
        assertEquals("Installed apps (6)", tabText(activity));
        assertEquals(6, ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        View row = row(activity, "App 1");
        assertEquals("v1.5", ((TextView) row.findViewById(R.id.version)).getText().toString());
        assertNotNull(((ImageView) row.findViewById(R.id.imgApp)).getDrawable());
        assertNotNull(row(activity, "Upd"));
        assertEquals(null, row(activity, "Sys"));
    }

    @Test
    public void deleteIconAsksToUninstallThatPackage() {
        ManageAppsDetailActivity activity = open();
        row(activity, "App 3").findViewById(R.id.delete).performClick();
        // The delete click is expected to start the system uninstall flow: ACTION_DELETE with a
        // package: URI for that row's package.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, intent.getAction());
        assertEquals(Uri.parse("package:com.example.app3"), intent.getData());
    }

    @Test
    public void removedPackageRebuildsListAndTab() {
        ManageAppsDetailActivity activity = open();
        removeApp3();
        assertEquals("Installed apps (5)", tabText(activity));
        assertEquals(5, ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        assertEquals(null, row(activity, "App 3"));
    }

    @Test
    public void appWithStyledLabelIsListed() {
        // The label is a CharSequence with a span rather than a plain String, and the app must
        // still be listed with its text.
        SpannableString label = new SpannableString("Bold");
        label.setSpan(new StyleSpan(Typeface.BOLD), 0, 4, 0);
        install("com.example.app1", label, 0);
        assertNotNull(row(open(), "Bold"));
    }

    @Test
    public void listShownAfterRotationIsFilledAndFollowsRemoval() {
        // recreate() destroys and rebuilds the activity as a rotation does, and controller.get()
        // then returns the new instance. The test checks that this new instance is filled and also
        // follows removals.
        ActivityController<ManageAppsDetailActivity> controller =
                Robolectric.buildActivity(ManageAppsDetailActivity.class).setup().recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(row(controller.get(), "App 3"));
        removeApp3();
        assertEquals(null, row(controller.get(), "App 3"));
        assertEquals(5, ((RecyclerView) controller.get().findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    private void removeApp3() {
        // A removal has two parts: the package leaves the package manager, and the broadcast
        // reaches registered receivers. The idle then runs the receiver and any rebuild it posts.
        shadowOf(app.getPackageManager()).removePackage("com.example.app3");
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.app3")));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void shortcutIsRequestedOnFirstOpenOnly() {
        // The two opens share one application, so exactly one INSTALL_SHORTCUT broadcast must
        // exist afterwards. Its name extra and its target component are checked as well.
        open();
        open();
        int shortcuts = 0;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(sent.getAction())) {
                shortcuts++;
                assertEquals("Uninstall apps", sent.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
                Intent target = sent.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
                assertEquals(ManageAppsDetailActivity.class.getName(), target.getComponent().getClassName());
            }
        }
        assertEquals(1, shortcuts);
    }

    @Test
    public void adRowFallsBackToPublisherBannerWithoutFill() {
        // With testFill off, no row shows the native container. Exactly one row shows the
        // item_adview banner instead, and that row has its divider line hidden.
        ManageAppsDetailActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        int adRows = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            assertEquals(View.GONE, row.findViewById(R.id.native_banner_ad_container).getVisibility());
            if (row.findViewById(R.id.item_adview).getVisibility() == View.VISIBLE) {
                adRows++;
                assertEquals(View.GONE, row.findViewById(R.id.view_line).getVisibility());
            }
        }
        assertEquals(1, adRows);
    }

    @Test
    public void adRowShowsNativeAdWhenFilled() {
        // testFill is static and outlives this test, so it is reset in finally even if an
        // assertion fails.
        NativeBannerAd.testFill = true;
        try {
            ManageAppsDetailActivity activity = open();
            assertOneNativeAd(activity);
            // each refreshed list binds the ad row again, and a new ad loads into it
            removeApp3();
            assertOneNativeAd(activity);
            // an update of App 1 sends a removal too
            app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.app1")));
            shadowOf(Looper.getMainLooper()).idle();
            assertOneNativeAd(activity);
        } finally {
            NativeBannerAd.testFill = false;
        }
    }

    /**
     * Counts rows whose native container is visible. There must be one such row, holding exactly
     * one child, so a rebind must not stack a second ad view on the old one.
     */
    private static void assertOneNativeAd(ManageAppsDetailActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        int adRows = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewGroup ad = list.getChildAt(i).findViewById(R.id.native_banner_ad_container);
            if (ad.getVisibility() == View.VISIBLE) {
                adRows++;
                assertEquals(1, ad.getChildCount());
            }
        }
        assertEquals(1, adRows);
    }
}
