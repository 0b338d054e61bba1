/*
 * Holds three parallel static arrays of ad managers, one entry per screen index, and a receiver
 * that refills them. Screens read and clear entries in the arrays. The receiver only fills nulls,
 * so a manager that is already loading or loaded is kept.
 */
package com.ut.lock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.ut.lock.utils.FacebookAdManager;
import com.ut.lock.utils.GoogleAdManager;
import com.ut.lock.utils.PublisherAdManager;

/**
 * Ad managers waiting to be shown, one per screen index: 0 SplashActivity, 1 EntryActivity,
 * 2 WebviewActivity. A screen takes a manager, empties its slot and sends G_AD_LOAD_ACTION, on
 * which every empty slot gets a new manager that starts loading its ad.
 */
public class PluginUtils {

    public static PublisherAdManager[] adSlots = new PublisherAdManager[3];
    public static FacebookAdManager[] fullScreenAds = new FacebookAdManager[3];
    public static GoogleAdManager[] googleAds = new GoogleAdManager[3];

    /**
     * Registered once, by LockApplication.
     */
    public static void registerAdLoadReceiver(final Context appContext) {
        // Registered on the given context and never unregistered here, so it keeps refilling for
        // the life of the process. A second registration would run the loop twice per broadcast,
        // but the null checks keep that from making duplicates.
        appContext.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                for (int i = 0; i < 3; i++) {
                    if (adSlots[i] == null) {
                        adSlots[i] = new PublisherAdManager(appContext);
                    }
                    if (fullScreenAds[i] == null) {
                        fullScreenAds[i] = new FacebookAdManager(appContext);
                    }
                    if (googleAds[i] == null) {
                        googleAds[i] = new GoogleAdManager(appContext);
                    }
                }
            }
        }, new IntentFilter("G_AD_LOAD_ACTION"));
    }
}
