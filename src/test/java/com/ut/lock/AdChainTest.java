/*
 * Drives SplashActivity and EntryActivity over the static ad arrays in PluginUtils: adSlots,
 * fullScreenAds and googleAds. Each test puts PublisherAdManager or FacebookAdManager objects into
 * chosen slots and idles the main looper so their loads finish. It then builds an activity and
 * checks where it goes and which close broadcast is sent. The testFill flags on the two
 * InterstitialAd classes decide whether a load fills. tearDown resets those flags, and setUp
 * empties all three arrays because they are static and outlive a test.
 */
package com.ut.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.ads.InterstitialAd;
import com.ut.lock.module.main.MainActivity;
import com.ut.lock.module.splash.SplashActivity;
import com.ut.lock.utils.FacebookAdManager;
import com.ut.lock.utils.PublisherAdManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The splash screens' ad chain over PluginUtils' slots, with the stand-in ads filling only when told.
 */
@RunWith(RobolectricTestRunner.class)
public class AdChainTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        Arrays.fill(PluginUtils.adSlots, null);
        Arrays.fill(PluginUtils.fullScreenAds, null);
        Arrays.fill(PluginUtils.googleAds, null);
    }

    @After
    public void tearDown() {
        InterstitialAd.testFill = false;
        com.facebook.ads.InterstitialAd.testFill = false;
    }

    @Test
    public void withoutAdSplashGoesHomeAndSlotsAreRefilled() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // With every slot empty, the splash starts HomeActivity at once and finishes.
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // The slots are refilled by work posted to the main looper, so they can only be checked
        // after it runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(PluginUtils.adSlots[2]);
        assertNotNull(PluginUtils.fullScreenAds[1]);
        assertNotNull(PluginUtils.googleAds[0]);
        // No fill: nothing to show.
        assertFalse(PluginUtils.fullScreenAds[0].showAd());
    }

    @Test
    public void publisherNoFillWithNothingElseWaitingGoesHome() {
        PluginUtils.adSlots[0] = new PublisherAdManager(app);
        // This idle lets the publisher load fail before the splash looks at the slot.
        shadowOf(Looper.getMainLooper()).idle();

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void facebookAdLoadedAfterTheSplashLeftIsNotShownWhenItCloses() {
        com.facebook.ads.InterstitialAd.testFill = true;
        FacebookAdManager facebook = new FacebookAdManager(app);
        PluginUtils.fullScreenAds[0] = facebook;
        // not loaded yet: the splash goes home
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(splash.get().isFinishing());
        // This idle lets the FacebookAdManager load finish after the splash has already finished.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> calls = new ArrayList<>();
        // The listener is swapped for a proxy that records the name of every callback it receives
        // and returns null for every call.
        facebook.interstitialAd.setAdListener((com.facebook.ads.InterstitialAdListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] { com.facebook.ads.InterstitialAdListener.class },
                (proxy, method, args) -> calls.add(method.getName()) ? null : null));

        // Destroying the splash must neither show the ad nor report anything: no callback is
        // recorded, and the ad no longer counts as loaded.
        splash.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[]", calls.toString());
        assertFalse(facebook.interstitialAd.isAdLoaded());
    }

    @Test
    public void loadedPublisherAdIsShownAndItsCloseIsBroadcast() {
        InterstitialAd.testFill = true;
        PluginUtils.adSlots[0] = new PublisherAdManager(app);
        FacebookAdManager facebook = new FacebookAdManager(app);
        PluginUtils.fullScreenAds[0] = facebook;
        shadowOf(Looper.getMainLooper()).idle();

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // A loaded publisher ad is shown instead of navigating, so nothing is started and the
        // splash stays open.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        // The FacebookAdManager in fullScreenAds[0] is left in place because only the publisher ad
        // was used, and closing that ad is broadcast as G_AD_CLOSE_I_ACTION.
        assertSame(facebook, PluginUtils.fullScreenAds[0]);
        assertTrue(broadcasts().contains("G_AD_CLOSE_I_ACTION"));
    }

    @Test
    public void publisherNoFillFallsThroughToLoadedFacebookAd() {
        PluginUtils.adSlots[0] = new PublisherAdManager(app);
        com.facebook.ads.InterstitialAd.testFill = true;
        FacebookAdManager facebook = new FacebookAdManager(app);
        PluginUtils.fullScreenAds[1] = facebook;
        shadowOf(Looper.getMainLooper()).idle();

        // EntryActivity finds the publisher slot unfilled and falls through to the loaded manager
        // in fullScreenAds[1].
        EntryActivity entry = Robolectric.buildActivity(EntryActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The used manager is replaced by a new one and has nothing left to show.
        assertNotSame(facebook, PluginUtils.fullScreenAds[1]);
        assertFalse(facebook.showAd());
        // Its dismissal lets EntryActivity go on to the usage-access step (access held: the lock list).
        assertTrue(broadcasts().contains("F_AD_CLOSE_I_ACTION"));
        assertEquals(MainActivity.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
    }

    private List<String> broadcasts() {
        // Collects the action of every broadcast the application sent, in order, so a test can
        // look for a close action by name.
        List<String> actions = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            actions.add(intent.getAction());
        }
        return actions;
    }
}
