package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;

/**
 * Stand-in for Facebook Audience Network's NativeBannerAd. loadAd() reports AdError.NO_FILL on the
 * main thread unless a test has set testFill; a loaded ad has fixed texts and takes no clicks.
 */
public class NativeBannerAd implements Ad {
    /** Test hook: when true, loadAd() loads an ad. */
    public static boolean testFill;

    private NativeAdListener listener;

    /**
     * Context and placement ID are ignored.
     */
    public NativeBannerAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (testFill) {
                    listener.onAdLoaded(NativeBannerAd.this);
                } else {
                    listener.onError(NativeBannerAd.this, AdError.NO_FILL);
                }
            }
        });
    }

    public void unregisterView() {
    }

    public void destroy() {
        listener = null;
    }

    /**
     * Does nothing here; the SDK registers these views so that clicks open the ad and impressions
     * are logged.
     */
    public void registerViewForInteraction(View view, AdIconView iconView, List<View> clickableViews) {
    }

    public String getAdvertiserName() {
        return "Advertiser";
    }

    public String getAdSocialContext() {
        return "";
    }

    public String getSponsoredTranslation() {
        return "Sponsored";
    }

    public String getAdCallToAction() {
        return "Open";
    }

    public boolean hasCallToAction() {
        return true;
    }
}
