/*
 * Window flag helper for fullscreen.
 */
package com.ut.lock.utils;

import android.view.Window;
import android.view.WindowManager;

public final class WindowFileUtils {

    /**
     * Hides the status bar for this window.
     */
    public static void setFullscreen(Window window) {
        // Value and mask are the same flag, so the window's other flags stay as they are.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
