/*
 * Holds the data of one download: title, description, author, version, icon URL and icon path,
 * file path and name, MD5 string, progress, priority and two separate integer status values. Every
 * field is private, and outside code reads the values through the final getters, since the setters
 * are private too.
 */
package com.tallarex.android.cmcc.uu.net;

/**
 * 下载请求
 */
public final class DownloadTask {
	/**
	 * 下载请求状态
	 */
	private int status;
	/**
	 * 下载任务
	 */
	private String title;
	/**
	 * 内容描述
	 */
	private String description;
	/**
	 * 图标地址
	 */
	private String iconUrl;
	/**
	 * 路径
	 */
	private String filePath;
	/**
	 * 图标路径
	 */
	private String iconPath;
	/**
	 * 进度
	 */
	private float progress;
	/**
	 * md5值
	 */
	private String md5;
	/**
	 * 文件名称
	 */
	private String fileName;
	/**
	 * 作者
	 */
	private String author;
	/**
	 * 版本
	 */
	private String version;
	/**
	 * 优先级
	 */
	private int priority;
	/**
	 * 状态
	 */
	private int state;
	
	/**
	 * status and state are independent ints, both 0 until assigned; nothing in this class links
	 * them.
	 */
	public final int getStatus() {
		return status;
	}
	private void setStatus(int status) {
		this.status = status;
	}
	public final String getTitle() {
		return title;
	}
	private void setTitle(String title) {
		this.title = title;
	}
	public final String getFilePath() {
		return filePath;
	}
	private void setFilePath(String filePath) {
		this.filePath = filePath;
	}
	public final String getIconUrl() {
		return iconUrl;
	}
	private void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}
	public final String getIconPath() {
		return iconPath;
	}
	private void setIconPath(String iconPath) {
		this.iconPath = iconPath;
	}
	/**
	 * Returned exactly as stored; nothing here limits it to a range such as 0 to 1 or 0 to 100.
	 */
	public final float getProgress() {
		return progress;
	}
	private void setProgress(float progress) {
		this.progress = progress;
	}
	/**
	 * A plain string; this class neither computes it nor checks it against the file.
	 */
	public final String getMd5() {
		return md5;
	}
	private void setMd5(String md5) {
		this.md5 = md5;
	}
	public final String getFileName() {
		return fileName;
	}
	private void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public final String getVersion() {
		return version;
	}
	private void setVersion(String version) {
		this.version = version;
	}
	public final String getDescription() {
		return description;
	}
	private void setDescription(String description) {
		this.description = description;
	}
	public final String getAuthor() {
		 return author;
	}
	private void setAuthor(String authors) {
	     this.author = authors;
	}
	/**
	 * No ordering rule is applied here; how priorities compare is left to callers.
	 */
	public final int getPriority() {
		return priority;
	}
	private void setPriority(int priority) {
		this.priority = priority;
	}
	public final int getState() {
		return state;
	}
	private void setState(int state) {
		this.state = state;
	}
	
}
