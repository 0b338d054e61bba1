/*
 * Implemented by a screen that asks for runtime permissions; the four methods supply the request
 * and take its two outcomes.
 */
package com.ut.lock.utils;

/**
 * What PermissionRequester asks of the screen: which permissions under which request code, and
 * what to do once they are all granted (init) or any is refused (onPermissionDenied).
 */
public interface PermissionCallback {

    int getRequestCode();

    String[] getPermissions();

    void init();

    void onPermissionDenied();
}
