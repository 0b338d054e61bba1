/*
 * A mutable holder for a request's message, timestamp, type and public code. Nothing is validated;
 * a new instance starts with a null message and zeros.
 */
package com.tallarex.android.cmcc.uu.net;

public final class RequestState {
	/**
	 * 返回信息
	 */
	private String message;
	
	private long timestamp;  //请求时间的信息
	
	private int type;  //请求类型
	
	public int code;  //status值
	
	public RequestState(){
		
	}
	public final String getMessage() {
		return message;
	}
	public final void setMessage(String message) {
		this.message = message;
	}
	public final long getTimestamp() {
		return timestamp;
	}
	public final void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
	public final int getType() {
		return type;
	}
	public final void setType(int type) {
		this.type = type;
	}
	
}
