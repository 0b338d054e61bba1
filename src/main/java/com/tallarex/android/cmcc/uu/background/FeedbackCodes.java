package com.tallarex.android.cmcc.uu.background;

import android.content.Context;

/*
 * 反馈码
 */
public final class FeedbackCodes {
	public static final int SUCCESS=0; //正常
	public static final int FAILURE=1; //失败
	public static final String MSG_APP_NOT_EXIST="app not exist";
	/**
	 * Failure codes are FAILURE times 255 to 260. While FAILURE is 1 they are 255 to 260, each
	 * distinct from SUCCESS and FAILURE.
	 */
	public static final int CODE_APP_NOT_EXIST=FAILURE *255;
	public static final int CODE_NO_NETWORK=FAILURE *256;
	public static final String MSG_NO_NETWORK="no network";
	public static final int CODE_NO_SDCARD=FAILURE *257;
	public static final String MSG_NO_SDCARD="no sdcard";
	public static final String MSG_SHORTCUT_EXIST="app shortcut exist";
	public static final int CODE_SHORTCUT_EXIST=FAILURE *258;
	public static final int CODE_APP_EXISTED=FAILURE *259;
	public static final String MSG_APP_EXISTED="app has existed";
	public static final String MSG_NOT_WIFI="not wifi";
	public static final int CODE_NOT_WIFI=FAILURE *260;

	/**
	 * Inserts the feedback row on a new thread so the caller does not wait for the database write
	 * and upload.
	 */
	public static void reportAsync(final int psuhID, final int iserror, final int errorCode, final String errorStr, final Context context){
		Thread t = new Thread(){

			@Override
			public void run() {
				FeedbackDbHelper.getInstance(context).addFeedback(psuhID, iserror, errorCode, errorStr);
			}

		};
		t.start();
	}
}
