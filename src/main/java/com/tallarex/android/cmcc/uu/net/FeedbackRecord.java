/*
 * One feedback row ready to send: push id, error flag, error code and message, serialized by
 * FeedbackSender as one element of a JSON array.
 */
package com.tallarex.android.cmcc.uu.net;

/**
 *反馈的消息内容
 */
public final class FeedbackRecord {
	/**
	 * 推送消息ID
	 */
	public int pushId;
	/**
	 * 是否报错
	 */
	public int isError;
	/**
	 * 错误代码
	 */
	public int errorCode;
	/**
	 * 错误信息
	 */
	public String errorStr;
	
	
	
	/**
	 * 错误信息
	 */
	private void setErrorStr(String msg){
		if(msg != null){
			this.errorStr = msg;
		}else{
			this.errorStr = "";
		}
	}
}
