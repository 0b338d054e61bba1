package com.facebook.internal;

import android.content.Context;

/**
 * Stand-in for the Facebook SDK's app settings (obfuscated names kept): nothing is fetched, the
 * settings are empty.
 */
public final class O00000o0 {

    public static O00000o0 O000000o(Context context) {
        return new O00000o0();
    }

    public String O00000Oo() {
        return "";
    }
}
