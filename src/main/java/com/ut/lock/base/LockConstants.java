/*
 * Holds string constants shared across the lock code, most of them key names prefixed with lock_.
 * packageName and faceDataPath hold a package name and a file path rather than key-like names.
 */
package com.ut.lock.base;

public final class LockConstants {
    /**
     * Several strings differ from their field names; for example, isLock maps to is_lock without
     * the lock_ prefix. Search by the string value when tracing where an entry is used.
     */
    public static final String isHideLine = "lock_is_hide_line";
    public static final String isLock = "is_lock";
    public static final String autoScreen = "lock_auto_screen";
    public static final String autoScreenTime = "lock_auto_screen_time";
    public static final String lockPackageName = "lock_package_name";
    public static final String apartMilliseconds = "lock_apart_milliseconds";
    public static final String currMilliseconds = "lock_curr_milliseconds";
    public static final String lockPwd = "lock_pwd";
    public static final String isInitDb = "lock_is_init_db";
    public static final String packageName = "com.android.uapplock";
    public static final String sysAppNum = "lock_sys_app_num";
    public static final String userAppNum = "lock_user_app_num";
    public static final String faviterNum = "lock_faviter_num";
    public static final String isInitFaviter = "lock_is_init_faviter";
    public static final String appLockState = "app_lock_state";
    public static final String apartTitle = "lock_apart_title";
    public static final String lastLoadPackageName = "last_load_package_name";
    public static final String fromFinish = "lock_from_finish";
    public static final String from = "lock_from";
    public static final String fromSetting = "lock_from_setting";
    public static final String fromUnlock = "lock_from_unlock";
    /**
     * AutoRecordPic and face_Lock break the lowercase snake_case pattern, so these values must be
     * matched with their exact case.
     */
    public static final String autoRecordPic = "AutoRecordPic";
    public static final String fromLockMainActivity = "lock_from_lock_main_activity";
    public static final String faceLock = "face_Lock";
    public static final String faceDataPath = "/acmesoft/facedata.txt";
    public static final String isRun = "is_run";
}
