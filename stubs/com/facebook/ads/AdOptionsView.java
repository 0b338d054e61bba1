package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for Facebook Audience Network's AdOptionsView (the AdChoices icon): an empty view.
 */
public class AdOptionsView extends View {

    /**
     * Both ad and nativeAdLayout are ignored.
     */
    public AdOptionsView(Context context, Ad ad, NativeAdLayout nativeAdLayout) {
        super(context);
    }
}
