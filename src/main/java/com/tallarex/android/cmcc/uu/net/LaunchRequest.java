/*
 * Describes a request about one app package. AppLauncher reads appType, packageName and
 * installMode from it: installMode 0 means only check that the package exists, and any other value
 * means launch it. actionName and taskId have only private accessors.
 */
package com.tallarex.android.cmcc.uu.net;

/**
 * 启动应用请求
 */
public final class LaunchRequest {
	/**
	 * 应用类别
	 */
	private int appType;
	/**
	 * 包名
	 */
	private String packageName;
	/**
	 * 安装方式
	 */
	private int installMode;
	/**
	 * 操作名字
	 */
	private String actionName;
	private String taskId;
	
	public final int getAppType() {
		return appType;
	}
	private void setAppType(int appType) {
		this.appType = appType;
	}
	public final String getPackageName() {
		return packageName;
	}
	private void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	public final int getInstallMode() {
		return installMode;
	}
	private void setInstallMode(int installMode) {
		this.installMode = installMode;
	}
	private String getActionName() {
		return actionName;
	}
	private void setActionName(String actionName) {
		this.actionName = actionName;
	}
	private String getTaskId() {
		return taskId;
	}
	private void setTaskId(String taskId) {
		this.taskId = taskId;
	}
}
