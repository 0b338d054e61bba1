/*
 * The server's reply to a feedback send; FeedbackSender deletes the local row for each returned
 * record's push id.
 */
package com.tallarex.android.cmcc.uu.net;

import java.util.List;

/**
 * 接收服务器的反馈
 */
public class FeedbackResponse {
	/**
	 * 推送记录列表
	 */
	private List<PushRecord> records;

	public final List<PushRecord> getRecords() {
		return records;
	}
	private void setRecords(List<PushRecord> records) {
		this.records = records;
	}
	
}
