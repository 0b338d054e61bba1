package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for Google Ad Manager's PublisherAdView (banner): loadAd() fills nothing, the view stays empty.
 */
public class PublisherAdView extends FrameLayout {

    public PublisherAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Loads nothing, unlike the real view, which requests a banner.
     */
    public void loadAd(PublisherAdRequest request) {
    }
}
