package com.facebook.marketing.internal;

/**
 * The button sampling result for one app id (ButtonSampling): whether this device is selected.
 */
public class Selection {

    final boolean selected;

    public Selection(boolean selected) {
        this.selected = selected;
    }
}
