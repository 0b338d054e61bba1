/*
 * Holds one HTTP response's status code, status message, body text, content type and encoding,
 * readable through final getters.
 */
package com.tallarex.android.cmcc.uu.net;

public final class ResponseInfo {
	private int statusCode;
	private String statusMessage;

	private String content;
	private String contentType;
	private String encoding;

	public final int getStatusCode() {
		return statusCode;
	}

	/**
	 * The setters are private and no constructor is declared, so only code inside this class can
	 * assign these fields; otherwise they keep 0 and null.
	 */
	private void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public final String getStatusMessage() {
		return statusMessage;
	}

	private void setStatusMessage(String statusMessage) {
		this.statusMessage = statusMessage;
	}

	public final String getContent() {
		return content;
	}

	private void setContent(String content) {
		this.content = content;
	}

	public final String getContentType() {
		return contentType;
	}

	private void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public final String getEncoding() {
		return encoding;
	}

	private void setEncoding(String encoding) {
		this.encoding = encoding;
	}
}
