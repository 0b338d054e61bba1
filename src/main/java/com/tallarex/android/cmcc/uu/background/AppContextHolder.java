package com.tallarex.android.cmcc.uu.background;

import android.app.Application;

/**
 * 保存application,提供给其它所有类使用
 *
 */
public final class AppContextHolder {
	/**
	 * Must be set before UuConfig or the feedback code runs. getApplication returns null until
	 * then.
	 */
	private static Application application;

	public static Application getApplication() {
		return application;
	}

	public static void setApplication(final Application app) {
		application = app;
	}

}
