/*
 * Keeps one-time "first open" flags for several screens in one shared-preferences file, each under
 * its own boolean key. Every reader returns true until its matching writer stores false, so a
 * caller can check a flag and clear it later. All reads and writes open the same file name with
 * MODE_MULTI_PROCESS. Each writer commits synchronously, so a read made right after sees the new
 * value. A lazily created shared instance is offered, but the flag methods are static and need
 * only a Context.
 */
package com.ut.lock.ramcleaner;

import android.content.Context;
import android.content.SharedPreferences;

public final class GeneralSettings {
	/**
	 * Holds the same name as the literal that every method passes to getSharedPreferences, so both
	 * must change together.
	 */
	private final String prefsName = "AppGeneralSettings";
	/**
	 * Created on the first getInstance call; the synchronized getter stops two threads from each
	 * building one.
	 */
	private static GeneralSettings instance;

	/**
	 * Public, so code can still create instances alongside the shared one.
	 */
	public GeneralSettings() {
	}

	public static synchronized GeneralSettings getInstance() {
		if (null == instance)
			instance = new GeneralSettings();
		return instance;
	}

	private static boolean isAppFirstOpen(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				"AppGeneralSettings", Context.MODE_MULTI_PROCESS);
		// When the key has never been written the default of true is returned, so a fresh install
		// reports a first open.
		return Boolean
				.valueOf(preferences.getBoolean("appfirstopen", true)) ;
	}

	/**
	 * Stores whatever flag is passed, so unlike the ...Done setters it can also reset the state
	 * back to first open.
	 */
	private static void setAppFirstOpen(Context context, boolean flag) {
		SharedPreferences settings = context.getSharedPreferences(
				"AppGeneralSettings", Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("appfirstopen", flag);
		// commit writes the value before returning and reports success as a boolean, which is
		// ignored here.
		editor.commit();
	}
	
	private static boolean isAppManageFirstOpen(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				"AppGeneralSettings", Context.MODE_MULTI_PROCESS);
		return Boolean
				.valueOf(preferences.getBoolean("appmanagefirstopen", true));
	}

	private static void setAppManageFirstOpen(Context context, boolean flag) {
		SharedPreferences settings = context.getSharedPreferences(
				"AppGeneralSettings", Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("appmanagefirstopen", flag);
		editor.commit();
	}
	
	private static boolean isAppLajiFirstOpen(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				"AppGeneralSettings", Context.MODE_MULTI_PROCESS);
		return Boolean
				.valueOf(preferences.getBoolean("applajifirstopen", true));
	}

	private static void setAppLajiFirstOpen(Context context, boolean flag) {
		SharedPreferences settings = context.getSharedPreferences(
				"AppGeneralSettings", Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("applajifirstopen", flag);
		editor.commit();
	}
	
	private static boolean isCleanFirstOpen(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				"AppGeneralSettings", Context.MODE_MULTI_PROCESS);
		// This key keeps the "set...Flag" spelling. The reader and the writer must use the
		// identical string, or the flag never clears.
		return Boolean
				.valueOf(preferences.getBoolean("setCleanFirstOpenFlag", true)) ;
	}
	
	/**
	 * Only ever stores false; no method in this class sets this key back to true.
	 */
	private static void setCleanFirstOpenDone(Context context) {
		SharedPreferences settings = context.getSharedPreferences(
				"AppGeneralSettings", Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("setCleanFirstOpenFlag", false);
		editor.commit();		
	}
	
	private static boolean isMemoryBoostFirstOpen(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				"AppGeneralSettings", Context.MODE_MULTI_PROCESS);
		return Boolean
				.valueOf(preferences.getBoolean("setmemoryboostFirstOpenFlag", true)) ;
	}

	private static void setMemoryBoostFirstOpenDone(Context context) {
		SharedPreferences settings = context.getSharedPreferences(
				"AppGeneralSettings", Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("setmemoryboostFirstOpenFlag", false);
		editor.commit();		
	}
	
	private static boolean isApplockFirstOpen(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				"AppGeneralSettings", Context.MODE_MULTI_PROCESS);
		return Boolean
				.valueOf(preferences.getBoolean("setApplockFirstOpenFlag", true)) ;
	}
	
	private static void setApplockFirstOpenDone(Context context) {
		SharedPreferences settings = context.getSharedPreferences(
				"AppGeneralSettings", Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("setApplockFirstOpenFlag", false);
		editor.commit();		
	}
	
	private static boolean isUninstallAppsFirstOpen(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				"AppGeneralSettings", Context.MODE_MULTI_PROCESS);
		return Boolean
				.valueOf(preferences.getBoolean("setuninstallappsFirstOpenFlag", true)) ;
	}

	private static void setUninstallAppsFirstOpenDone(Context context) {
		SharedPreferences settings = context.getSharedPreferences(
				"AppGeneralSettings", Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("setuninstallappsFirstOpenFlag", false);
		editor.commit();		
	}
	
}
