package com.tallarex.android.cmcc.uu.background;

import android.util.Log;

/**
 * Log of the push SDK. enabled asks callers for the full texts (payloads, replies); when off they
 * log short notes only.
 */
public final class DaemonLog {
	private static final String TAG = "uudeamon";

	public static final int LEVEL_TRACE = Log.VERBOSE;
	public static final int LEVEL_DEBUG = Log.DEBUG;

	public static boolean enabled = false;

	public static void log(final int level, final String msg) {
		Log.println(level, TAG, msg);
	}
}
