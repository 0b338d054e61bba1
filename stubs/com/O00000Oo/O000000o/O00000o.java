package com.O00000Oo.O000000o;

import android.content.Context;

/**
 * Stand-in for an analytics service's session calls (obfuscated names kept): O00000Oo on resume,
 * O000000o on pause. Nothing is recorded or sent.
 */
public final class O00000o {

    public static void O00000Oo(Context context) {
    }

    public static void O000000o(Context context) {
    }
}
