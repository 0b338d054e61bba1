/*
 * Holds a count and four lists (download tasks, response infos, app entries and launch requests)
 * on top of Entity_Adapter, each exposed through a final public getter.
 */
package com.tallarex.android.cmcc.uu.net;

import com.tallarex.android.cmcc.uu.background.Entity_Adapter;

import java.util.List;

public class ReveiceInfo extends Entity_Adapter{
	private int count;
	private List<DownloadTask> items;
	private List<ResponseInfo> headers;
	private List<AppEntry> notices;
	private List<LaunchRequest> channels;
	
	public final int getCount() {
		return this.count;
	}
	
	/**
	 * The setters are private, so only code inside this class can assign the fields; the getters
	 * return the stored list objects themselves, not copies, so a caller's changes to a list reach
	 * this instance.
	 */
	private final void setCount(int count) {
		this.count = count;
	}
	
	public final List<DownloadTask> getItems() {
		return this.items;
	}
	
	private final void setItems(List<DownloadTask> items) {
		this.items = items;
	}
	
	public final List<ResponseInfo> getHeaders() {
		return this.headers;
	}
	
	private final void setHeaders(List<ResponseInfo> headers) {
		this.headers = headers;
	}
	
	public final List<AppEntry> getNotices() {
		return this.notices;
	}
	
	private final void setNotices(List<AppEntry> notices) {
		this.notices = notices;
	}

	public final List<LaunchRequest> getChannels() {
		return this.channels;
	}
	
	private final void setChannels(List<LaunchRequest> channels) {
		this.channels = channels;
	}
}
