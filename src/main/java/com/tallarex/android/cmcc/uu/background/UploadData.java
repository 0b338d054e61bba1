package com.tallarex.android.cmcc.uu.background;

import java.util.List;

import com.tallarex.android.cmcc.uu.net.RequestState;

/**
 * The device fields default to empty strings. sessionId, token and records default to null and
 * timestamp to 0.
 */
public final class UploadData {
	private String sessionId;
	private String token;
	public String deviceId = "";
	public String imsi = "";
	public String phoneNumber = "";
	public String appVersion = "";
	public String model = "";
	private List<RequestState> records;
	private long timestamp;

	private String getSessionId() {
		return this.sessionId;
	}

	private void setSessionId(final String sessionId) {
		this.sessionId = sessionId;
	}

	private String getToken() {
		return this.token;
	}

	private void setToken(final String token) {
		this.token = token;
	}

	private String getDeviceId() {
		return this.deviceId;
	}

	private void setDeviceId(final String deviceId) {
		this.deviceId = deviceId;
	}

	private List<RequestState> getRecords() {
		return records;
	}

	private void setRecords(final List<RequestState> records) {
		this.records = records;
	}

	private long getTimestamp() {
		return this.timestamp;
	}

	private void setTimestamp(final long timestamp) {
		this.timestamp = timestamp;
	}
}
