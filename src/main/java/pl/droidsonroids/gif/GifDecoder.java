package pl.droidsonroids.gif;

import android.graphics.Bitmap;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;

import java.io.IOException;

public final class GifDecoder {

    private final GifInfoHandle mGifInfoHandle;

    /**
     * The byte argument is ignored.
     */
    private GifDecoder(@NonNull InputSource inputSource) throws IOException {
        this(inputSource, (byte) 0);
    }

    private GifDecoder(@NonNull InputSource inputSource, byte b) throws IOException {
        mGifInfoHandle = inputSource.open();
    }

    private String getComment() {
        return mGifInfoHandle.getComment();
    }

    private int getLoopCount() {
        return mGifInfoHandle.getLoopCount();
    }

    private long getSourceLength() {
        return mGifInfoHandle.getSourceLength();
    }

    /**
     * Validation runs first, so a recycled or undersized bitmap throws IllegalArgumentException
     * before the handle is called.
     */
    private void seekToTime(@IntRange(from = 0L, to = Integer.MAX_VALUE) int position, @NonNull Bitmap bitmap) {
        checkBuffer(bitmap);
        mGifInfoHandle.seekToTime(position, bitmap);
    }

    private void seekToFrame(@IntRange(from = 0L, to = Integer.MAX_VALUE) int frameIndex, @NonNull Bitmap bitmap) {
        checkBuffer(bitmap);
        mGifInfoHandle.seekToFrame(frameIndex, bitmap);
    }

    private long getAllocationByteCount() {
        return mGifInfoHandle.getAllocationByteCount();
    }

    private int getFrameDuration(@IntRange(from = 0L) int frameIndex) {
        return mGifInfoHandle.getFrameDuration(frameIndex);
    }

    private int getDuration() {
        return mGifInfoHandle.getDuration();
    }

    private int getWidth() {
        return mGifInfoHandle.getWidth();
    }

    private int getHeight() {
        return mGifInfoHandle.getHeight();
    }

    private int getNumberOfFrames() {
        return mGifInfoHandle.getNumberOfFrames();
    }

    /**
     * Both conditions must hold. For example, values 1 and 5 give false, and 3 and 0 give false.
     */
    private boolean isAnimated() {
        return mGifInfoHandle.getNumberOfFrames() > 1 && mGifInfoHandle.getDuration() > 0;
    }

    private void recycle() {
        mGifInfoHandle.recycle();
    }

    /**
     * The bitmap may be larger than the GIF but not smaller in either dimension. Width is checked
     * against getWidth() and height against getHeight().
     */
    private void checkBuffer(Bitmap bitmap) {
        if (bitmap.isRecycled())
            throw new IllegalArgumentException("Bitmap is recycled");
        if (bitmap.getWidth() < mGifInfoHandle.getWidth()
                || bitmap.getHeight() < mGifInfoHandle.getHeight()) {
            throw new IllegalArgumentException("Bitmap ia too small, size must be greater than or equal to GIF size");
        }
    }
}
