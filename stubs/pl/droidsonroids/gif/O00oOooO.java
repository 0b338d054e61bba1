package pl.droidsonroids.gif;

/**
 * Stand-in for android-gif-drawable's GIF drawable (obfuscated names kept): only O000000o(), which
 * gives its handle.
 */
public class O00oOooO {
    private final GifInfoHandle handle = new GifInfoHandle();

    GifInfoHandle O000000o() {
        return handle;
    }
}
