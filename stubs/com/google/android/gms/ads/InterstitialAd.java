package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Google Mobile Ads' InterstitialAd. loadAd() reports ERROR_CODE_NO_FILL on the main
 * thread unless a test has set testFill. A shown ad has nothing to display and is closed right after.
 */
public class InterstitialAd {
    /** Test hook: when true, loadAd() loads an ad (this class and PublisherInterstitialAd). */
    public static boolean testFill;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                loaded = testFill;
                // A filled load tells the listener nothing, and only isLoaded() shows it; the
                // SDK's AdListener gets onAdLoaded.
                if (!loaded) {
                    listener.onAdFailedToLoad(AdListener.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdClosed();
            }
        });
    }
}
