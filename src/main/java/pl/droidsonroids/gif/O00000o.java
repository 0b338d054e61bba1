package pl.droidsonroids.gif;

import android.graphics.Bitmap;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;

import java.io.IOException;

public final class O00000o {

    private final GifInfoHandle O000000o;

    /**
     * The byte argument is ignored.
     */
    private O00000o(@NonNull O00oOooO gifDrawable) throws IOException {
        this(gifDrawable, (byte) 0);
    }

    private O00000o(@NonNull O00oOooO gifDrawable, byte b) throws IOException {
        O000000o = gifDrawable.O000000o();
    }

    private String O000000o() {
        return O000000o.O00000oO();
    }

    private int O00000Oo() {
        return O000000o.O00000oo();
    }

    private long O00000o0() {
        return O000000o.O0000O0o();
    }

    /**
     * Validation runs first, so a recycled or undersized bitmap throws IllegalArgumentException
     * before the handle is called.
     */
    private void O000000o(@IntRange(from = 0L, to = Integer.MAX_VALUE) int frameIndex, @NonNull Bitmap bitmap) {
        O000000o(bitmap);
        O000000o.O000000o(frameIndex, bitmap);
    }

    private void O00000Oo(@IntRange(from = 0L, to = Integer.MAX_VALUE) int frameIndex, @NonNull Bitmap bitmap) {
        O000000o(bitmap);
        O000000o.O00000Oo(frameIndex, bitmap);
    }

    private long O00000o() {
        return O000000o.O0000o00();
    }

    private int O000000o(@IntRange(from = 0L) int frameIndex) {
        return O000000o.O00000Oo(frameIndex);
    }

    private int O00000oO() {
        return O000000o.O0000Oo0();
    }

    private int O00000oo() {
        return O000000o.O0000oO0();
    }

    private int O0000O0o() {
        return O000000o.O0000oO();
    }

    private int O0000OOo() {
        return O000000o.O0000oOO();
    }

    /**
     * Both conditions must hold. For example, values 1 and 5 give false, and 3 and 0 give false.
     */
    private boolean O0000Oo0() {
        return O000000o.O0000oOO() > 1 && O000000o.O0000Oo0() > 0;
    }

    private void O0000Oo() {
        O000000o.O000000o();
    }

    /**
     * The bitmap may be larger than the GIF but not smaller in either dimension. Width is checked
     * against O0000oO0() and height against O0000oO().
     */
    private void O000000o(Bitmap bitmap) {
        if (bitmap.isRecycled())
            throw new IllegalArgumentException("Bitmap is recycled");
        if (bitmap.getWidth() < O000000o.O0000oO0()
                || bitmap.getHeight() < O000000o.O0000oO()) {
            throw new IllegalArgumentException("Bitmap ia too small, size must be greater than or equal to GIF size");
        }
    }
}
