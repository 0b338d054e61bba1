/*
 * Stateless static helpers that read facts about the device and its locale straight from platform
 * APIs, system settings, or a system-property class reached by reflection. Nothing is cached, so
 * each call reads current values and the calls can come in any order.
 */
package com.ut.lock.ramcleaner;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;
import java.util.Locale;

public final class DeviceInfo {

  @SuppressWarnings("unused")
private static String getDeviceId(Context context) {
    TelephonyManager telephonyManager = ((TelephonyManager) context
        .getSystemService(Context.TELEPHONY_SERVICE));
    return telephonyManager.getDeviceId();
  }

  private static String getModel() {
    return android.os.Build.MODEL;
  }

  private static int getSdkVersion() {
    return android.os.Build.VERSION.SDK_INT;
  }

  private static boolean isXiaomi() {
    return android.os.Build.MANUFACTURER.toLowerCase().contains("xiaomi");
  }

  private static String getManufacturer() {
    return android.os.Build.MANUFACTURER;
  }

  private static String getLanguage(Context context) {
    return context.getResources().getConfiguration().locale
        .getLanguage();
  }
 
  
  private static String getAndroidId(Context context) {
    return Settings.System.getString(context.getContentResolver(),
        Settings.Secure.ANDROID_ID);
  }  
  
  private static String getSerialNumber() {
		String serialNo = null;
		try {
			// SystemProperties is not part of the public SDK, so the class and its two-argument
			// get are looked up by name. The second argument, "unknown", is what get returns when
			// the property is unset.
			Class<?> c = Class.forName("android.os.SystemProperties");
			Method get = c.getMethod("get", String.class, String.class);
			serialNo = (String) (get.invoke(c, "ro.serialno", "unknown"));
		} catch (Exception e) {
		}
		// Stays null if any reflection step throws, because the catch discards the exception.
		return serialNo;
	}  
  
	private static String getLocaleLanguageName() {
		Locale locale = Locale.getDefault();
		String lang = locale.getLanguage();
		String areaCode = locale.getCountry().toLowerCase();
		// Only zh_TW, English and French are renamed. Every other code passes through unchanged,
		// so de_DE gives "de" and zh_HK gives "zh".
		if ("zh".equals(lang)) {
			if ("cn".equals(areaCode)) {
				lang = "";
			} else if ("tw".equals(areaCode)) {
				lang = "TRADITIONAL_CHINESE";
			}
		} else if ("en".equals(lang)) {
			lang = "ENGLISH";
		} else if ("fr".equals(lang)) {
			lang = "FRENCH";
		}
		return lang;
	}  
  
}
