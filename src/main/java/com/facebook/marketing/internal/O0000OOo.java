package com.facebook.marketing.internal;

/**
 * The button sampling result for one app id (ButtonSampling): whether this device is selected.
 */
public class O0000OOo {

    final boolean selected;

    public O0000OOo(boolean selected) {
        this.selected = selected;
    }
}
