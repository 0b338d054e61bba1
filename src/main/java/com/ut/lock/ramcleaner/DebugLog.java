/*
 * Writes error messages to the Android log under one fixed tag, but only while the static enabled
 * flag is true.
 */
package com.ut.lock.ramcleaner;

import android.util.Log;

public final class DebugLog {

  private static boolean enabled = true;

  private static String tag = "1234";

  public static void logError(String error) {
    if (enabled) {
      Log.e(tag, error);
    }
  }

  private static void init() {
  }

  private static void shutdown() {
  }

}
