package pl.droidsonroids.gif;

import android.graphics.Bitmap;

/**
 * Stand-in for android-gif-drawable's GifInfoHandle (obfuscated member names kept, the ones
 * O00000o calls): decodes nothing, so it answers as an empty GIF.
 */
final class GifInfoHandle {

    String O00000oO() {
        return null;
    }

    int O00000oo() {
        return 0;
    }

    long O0000O0o() {
        return 0;
    }

    void O000000o(int frameIndex, Bitmap bitmap) {
    }

    void O00000Oo(int frameIndex, Bitmap bitmap) {
    }

    long O0000o00() {
        return 0;
    }

    int O00000Oo(int frameIndex) {
        return 0;
    }

    int O0000Oo0() {
        return 0;
    }

    int O0000oO0() {
        return 0;
    }

    int O0000oO() {
        return 0;
    }

    int O0000oOO() {
        return 0;
    }

    void O000000o() {
    }
}
