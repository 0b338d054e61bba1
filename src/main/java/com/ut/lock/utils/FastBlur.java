/*
 * Copies the pixels into an int array and runs one box pass along the rows and one down the
 * columns, through the same routine with different strides. It then builds a new ARGB_8888 bitmap
 * from the result.
 */
package com.ut.lock.utils;

import android.graphics.Bitmap;

/**
 * Box blur: each pixel becomes the average of up to RADIUS neighbours on either side, first along
 * the rows, then down the columns.
 */
public final class FastBlur {

    private static final int RADIUS = 8;

    /**
     * Returns a new blurred bitmap of the same size; the given one is left as it is.
     */
    public static Bitmap blurBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // For rows, each line is width pixels one apart, and the lines start width apart. The
        // second call swaps these so that each line is a column.
        pixels = blur(pixels, width, height, 1, width);
        pixels = blur(pixels, height, width, width, 1);
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * Blurs `lines` lines of `length` pixels each; step is the distance between two pixels of a
     * line, lineStep the distance between the starts of two lines.
     */
    private static int[] blur(int[] in, int length, int lines, int step, int lineStep) {
        // A separate output array keeps already blurred values out of the windows of later pixels.
        int[] out = new int[in.length];
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, count = 0;
                // The window is cut at the ends: with RADIUS 8, pixel 0 averages pixels 0..8 (9
                // values), while an inner pixel averages 17.
                for (int k = Math.max(0, i - RADIUS); k <= Math.min(length - 1, i + RADIUS); k++) {
                    int pixel = in[start + k * step];
                    a += pixel >>> 24;
                    r += (pixel >> 16) & 0xff;
                    g += (pixel >> 8) & 0xff;
                    b += pixel & 0xff;
                    count++;
                }
                out[start + i * step] = (a / count) << 24 | (r / count) << 16 | (g / count) << 8 | (b / count);
            }
        }
        return out;
    }
}
