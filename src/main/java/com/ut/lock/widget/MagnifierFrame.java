package com.ut.lock.widget;

import android.content.Context;
import android.view.View;

/**
 * The lens frame drawn over the camera preview; MagnifierView gives it the frame image as its
 * background.
 */
public final class MagnifierFrame extends View {

    public MagnifierFrame(Context context) {
        super(context);
    }
}
