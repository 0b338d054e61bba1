package com.ut.lock;

import com.tools.cleaner.R;

/**
 * Resource tables that views read by index.
 */
public final class AppResources {

    public static final class ViewStyleable {
        /**
         * Index 0: the icon reference of CircleAnimationView.
         */
        public static final int[] CircleAnimationView = R.styleable.CircleAnimationView;
    }
}
