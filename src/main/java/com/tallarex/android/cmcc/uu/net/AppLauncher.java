/*
 * Handles one launch request as soon as it is constructed, and does nothing when the request is
 * null. With installMode 0 it only asks PushNotifier whether the package is present, and stores a
 * not-exist failure when the answer is false. Any other mode asks the package manager for the
 * package's launch intent. If one is found it starts it and stores a success; otherwise it stores
 * the same not-exist failure. Every outcome is stored through FeedbackDbHelper.addFeedback under
 * the request's appType.
 */
package com.tallarex.android.cmcc.uu.net;

import android.content.Context;
import android.content.Intent;

import com.tallarex.android.cmcc.uu.background.FeedbackCodes;
import com.tallarex.android.cmcc.uu.background.FeedbackDbHelper;
import com.tallarex.android.cmcc.uu.background.PushNotifier;

/**
 * 启动应用请求处理
 */
public final class AppLauncher{
	public Context context;
	
	public LaunchRequest request;
	
	public AppLauncher(Context aContext , LaunchRequest aRequest) {
		context = aContext;
		request= aRequest;
		if(request != null){
			if(request.getInstallMode() == 0){
				reportIfNotInstalled() ;
			}else{
				 launchApp();
			}
		}
	}
	
	/**
	 * 如果没有安装，则反馈
	 */
	private void reportIfNotInstalled() {
		final PushNotifier notifier = new PushNotifier(context);
		final boolean result = notifier.loadPackageNotification(request.getPackageName(), request.getAppType());
		// Only a false answer is recorded; a true answer leaves no feedback row in this mode.
		if (result == false) { // not installed
			final FeedbackDbHelper database = FeedbackDbHelper.getInstance(context);
			database.addFeedback(request.getAppType(), FeedbackCodes.FAILURE, FeedbackCodes.CODE_APP_NOT_EXIST, FeedbackCodes.MSG_APP_NOT_EXIST);
		}
	} 
	
	/**
	 * 启动应用请求
	 */
    private void launchApp() {
    	// The package manager returns null when the package is absent or has no launcher activity,
    	// and both cases end in the not-exist failure.
    	final Intent launchIntent = context.getPackageManager().
    			getLaunchIntentForPackage(request.getPackageName());
		if (launchIntent != null) {
			context.startActivity(launchIntent);
			
			final FeedbackDbHelper database = FeedbackDbHelper.getInstance(context);
			// A success is stored with code 0 and a null message.
			database.addFeedback(request.getAppType(), FeedbackCodes.SUCCESS, 0, null);
		} else {
			final FeedbackDbHelper database = FeedbackDbHelper.getInstance(context);
			database.addFeedback(request.getAppType(), FeedbackCodes.FAILURE, FeedbackCodes.CODE_APP_NOT_EXIST, FeedbackCodes.MSG_APP_NOT_EXIST);
		}
    }
}
