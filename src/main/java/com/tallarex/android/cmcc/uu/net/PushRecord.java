/*
 * One entry of the server's feedback reply; of its values, FeedbackSender reads only the push id,
 * to delete the matching local row.
 */
package com.tallarex.android.cmcc.uu.net;

/**
 * 反馈的消息内容
 */
public final class PushRecord {
	/**
	 * 推送消息id
	 */
	private int pushId;
	/**
	 * 状态
	 */
	private int state;
	public final int getPushId() {
		return pushId;
	}
	private void setPushId(int pushId) {
		this.pushId = pushId;
	}
	private int getState() {
		return state;
	}
	private void setState(int state) {
		this.state = state;
	}
	
	
}
