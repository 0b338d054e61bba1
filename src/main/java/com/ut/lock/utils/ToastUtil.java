/*
 * Short toast helper.
 */
package com.ut.lock.utils;

import android.widget.Toast;

import com.ut.lock.LockApplication;

public final class ToastUtil {

    /**
     * Shown with the application context, so callers need none.
     */
    public static void showShortToast(String text) {
        // Needs LockApplication.onCreate to have run, or getInstance is null.
        Toast.makeText(LockApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
    }
}
