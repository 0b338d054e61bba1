/*
 * Creates a Facebook Audience Network interstitial with the unit id from resources and starts
 * loading it in the constructor, so a manager can show some time after it is made. Only dismissal
 * is acted on, by a broadcast on the given context. Load errors are ignored, which leaves showAd
 * returning false.
 */
package com.ut.lock.utils;

import android.content.Context;
import android.content.Intent;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.tools.cleaner.R;

/**
 * Loads a Facebook interstitial when made. Its dismissal sends F_AD_CLOSE_I_ACTION.
 */
public class FacebookAdManager {

    public InterstitialAd interstitialAd;

    public FacebookAdManager(final Context context) {
        interstitialAd = new InterstitialAd(context, context.getString(R.string.facebook_ad_interstitial_unit_id));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                context.sendBroadcast(new Intent("F_AD_CLOSE_I_ACTION"));
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        interstitialAd.loadAd();
    }

    /**
     * Shows the ad if it has loaded; false when there was nothing to show.
     */
    public boolean showAd() {
        // Short-circuits so that show is called only on a loaded ad; its own result is passed on.
        return interstitialAd.isAdLoaded() && interstitialAd.show();
    }
}
