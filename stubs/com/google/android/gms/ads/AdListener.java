package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdListener (not on Maven Central).
 */
public abstract class AdListener {
    public static final int ERROR_CODE_NO_FILL = 3;

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
