package com.google.android.gms.ads.doubleclick;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Stand-in for Google Ad Manager's PublisherInterstitialAd: behaves as the InterstitialAd stand-in.
 */
public final class PublisherInterstitialAd extends InterstitialAd {

    public PublisherInterstitialAd(Context context) {
        super(context);
    }

    /**
     * Ignores the given request, unlike the real class, which uses it.
     */
    public void loadAd(PublisherAdRequest request) {
        loadAd(new AdRequest.Builder().build());
    }
}
