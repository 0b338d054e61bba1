/*
 * Same shape as GoogleAdManager, but with a PublisherInterstitialAd and a publisher request.
 * Loading starts in the constructor, and closing sends the same action string, so a listener for
 * it cannot tell which of the two was closed.
 */
package com.ut.lock.utils;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.tools.cleaner.R;

/**
 * Loads an Ad Manager (publisher) interstitial when made. Its dismissal sends G_AD_CLOSE_I_ACTION.
 */
public class PublisherAdManager {

    private PublisherInterstitialAd interstitialAd;

    public PublisherAdManager(final Context context) {
        interstitialAd = new PublisherInterstitialAd(context);
        interstitialAd.setAdUnitId(context.getString(R.string.publisher_ad_interstitial_unit_id));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                context.sendBroadcast(new Intent("G_AD_CLOSE_I_ACTION"));
            }
        });
        // An empty request; the ad listener is set before loading, so the close callback is in
        // place from the start.
        interstitialAd.loadAd(new PublisherAdRequest.Builder().build());
    }

    /**
     * Shows the ad if it has loaded; false when there was nothing to show.
     */
    public boolean showAd() {
        if (!interstitialAd.isLoaded()) {
            return false;
        }
        interstitialAd.show();
        return true;
    }
}
