package com.tallarex.android.cmcc.uu.background;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Reads the ids of card 1 and card 2 the ways the phone makers offer them. Each read returns
 * false when this phone has no such way (the call is missing or refused).
 */
public final class DeviceIdReader {
	public String imei1;
	public String imei2;

	private final Context context;
	private final TelephonyManager tm;

	public DeviceIdReader(final Context context) {
		this.context = context;
		this.tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	/** TelephonyManager.getDeviceId(slot) */
	public boolean readImeiByIndex() {
		return readBySlot(tm, "getDeviceId");
	}

	/** MediaTek: TelephonyManager.getDeviceIdGemini(slot) */
	public boolean readGeminiImei() {
		return readBySlot(tm, "getDeviceIdGemini");
	}

	/** TelephonyManager.getDefault(slot).getDeviceId() */
	public boolean readDefaultImei() {
		try {
			final TelephonyManager tm1 = (TelephonyManager) TelephonyManager.class.getMethod("getDefault", int.class).invoke(null, 0);
			final TelephonyManager tm2 = (TelephonyManager) TelephonyManager.class.getMethod("getDefault", int.class).invoke(null, 1);
			imei1 = tm1.getDeviceId();
			imei2 = tm2.getDeviceId();
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/** Qualcomm: the "phone_msim" service's getDeviceId(slot) */
	public boolean readMsimImei() {
		return readBySlot(context.getSystemService("phone_msim"), "getDeviceId");
	}

	/** Spreadtrum: card 2 has its own TelephonyManager, named by PhoneFactory.getServiceName */
	public boolean readPhoneFactoryImei() {
		try {
			final String name = (String) Class.forName("com.android.internal.telephony.PhoneFactory")
					.getMethod("getServiceName", String.class, int.class).invoke(null, Context.TELEPHONY_SERVICE, 1);
			final String id2 = ((TelephonyManager) context.getSystemService(name)).getDeviceId();
			imei1 = tm.getDeviceId();
			imei2 = id2;
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/** One card: the device id */
	public boolean readSingleImei() {
		try {
			imei1 = tm.getDeviceId();
			imei2 = null;
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	private boolean readBySlot(final Object manager, final String method) {
		try {
			final String id1 = (String) manager.getClass().getMethod(method, int.class).invoke(manager, 0);
			final String id2 = (String) manager.getClass().getMethod(method, int.class).invoke(manager, 1);
			imei1 = id1;
			imei2 = id2;
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
