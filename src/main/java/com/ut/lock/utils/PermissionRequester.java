/*
 * Checks a set of runtime permissions supplied by a callback, then either asks the system for the
 * missing ones or goes straight to the callback's init. requestPermissions runs first. On API 23
 * and later it collects the permissions not yet granted and, if there are any, requests them from
 * the activity under request code 10000; otherwise it calls init at once. The activity must then
 * pass its permission result to onRequestPermissionsResult, which calls init when every result is
 * granted and onPermissionDenied otherwise.
 */
package com.ut.lock.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;

import java.util.ArrayList;

public final class PermissionRequester {

    private Activity        activity;
    private PermissionCallback callback;
    
    public PermissionRequester(@NonNull Activity activity, @NonNull PermissionCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public final void requestPermissions() {
        // The list is fetched from the callback on each call, so it can differ between requests.
        String[] permissions = callback.getPermissions();
        String[] denied;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList deniedList = new ArrayList();
            int index = 0;

            // Every requested permission is checked
            for(int count = permissions.length; index < count; ++index) {
                String permission = permissions[index];
                if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    deniedList.add(permission);
                }
            }

            if (deniedList.size() > 0) {
                // A non-empty list becomes the array to request, and an empty one becomes null, so
                // the check below sends both "nothing missing" and pre-M devices straight to init.
                denied = (String[])deniedList.toArray(new String[deniedList.size()]);
            } else {
                denied = null;
            }
        } else {
            denied = null;
        }

        if (denied != null && denied.length > 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Request code 10000 must match the one tested in onRequestPermissionsResult, or
                // the result would be ignored there.
                activity.requestPermissions(denied, 10000);
            }
        } else {
            callback.init();
        }
    }

    /**
     * Returns true only for this class's code 10000, telling the caller the result was handled;
     * any other code returns false and leaves the callback untouched.
     */
    public final boolean onRequestPermissionsResult(int requestCode, @NonNull int[] grantResults) {
        boolean allGranted;
        if (requestCode == 10000) {
            int count = grantResults.length;
            int index = 0;

            while(true) {
                // An empty grantResults array (a cancelled request) counts as denied.
                if (index >= count) {
                    // For example, results {GRANTED, GRANTED} run the loop to index 2 and set
                    // true, while {GRANTED, DENIED} stop at index 1 with false.
                    allGranted = count > 0;
                    break;
                }

                // One refusal is enough.
                if (grantResults[index] == PackageManager.PERMISSION_DENIED) {
                    allGranted = false;
                    break;
                }

                ++index;
            }

            if (allGranted) {
                callback.init();
            } else {
                callback.onPermissionDenied();
            }

            return true;
        } else {
            return false;
        }
    }
}
