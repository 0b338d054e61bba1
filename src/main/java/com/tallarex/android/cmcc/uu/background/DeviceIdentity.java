package com.tallarex.android.cmcc.uu.background;

import android.content.Context;

/**
 * Two device identifiers taken from DeviceIdReader, each empty rather than null once read.
 */
public final class DeviceIdentity {
	public String imei;
	public String imsi;

	public DeviceIdentity(Context context) {
		DeviceIdReader idReader = new DeviceIdReader(context);

		boolean isRtOk = false;

		// Readers are tried in a fixed order. The first read that yields a valid imei or imsi
		// stops the chain.
		isRtOk = idReader.readImeiByIndex()&& this.readIdentifiers(idReader);
		if (!isRtOk) {
			isRtOk = idReader.readGeminiImei() && this.readIdentifiers(idReader);
			if (!isRtOk) {
				isRtOk = idReader.readDefaultImei()	&& this.readIdentifiers(idReader);
				if (!isRtOk) {
					isRtOk = idReader.readMsimImei() && this.readIdentifiers(idReader);
					if (!isRtOk) {
						isRtOk = idReader.readPhoneFactoryImei()&& this.readIdentifiers(idReader);
					}
				}
			}
		}

		// 以上的全部失败，用SINGLE_IMEI作为备用
		if (!isRtOk) {
			// The fallback result is kept even when neither id is valid.
			idReader.readSingleImei();
			this.readIdentifiers(idReader);
		}
	}

	private boolean readIdentifiers(final DeviceIdReader idReader) {
		// imei2 from the reader is stored as imsi.
		this.imei = idReader.imei1 != null ? idReader.imei1 : "";
		this.imsi = idReader.imei2 != null ? idReader.imei2 : "";
		return isValidId(this.imei) || isValidId(this.imsi);
	}

	/**
	 * Valid means at least 15 characters and not all '0'. For example, "000000000000000" and
	 * "12345" both fail.
	 */
	private static boolean isValidId(final String id) {
		boolean isValidId = true;
		if (id == null || id.length() < 15) {
			isValidId = false;
		} else {
			boolean isRight = false;
			for (int i = 0; i < id.length(); i++) {
				if (id.charAt(i) != '0') {
					isRight = true;
					break;
				}
			}
			isValidId = isRight;
		}
		return isValidId;
	}


	/**
	 * 返回第一个有效的ID，都无效时返回null
	 */
	public final String getDeviceId() {
		// imei takes precedence over imsi when both are valid.
		if (isValidId(this.imei)) {
			return this.imei;
		} else if (isValidId(this.imsi)) {
			return this.imsi;
		}
		return null;
	}
}
