package com.tallarex.android.cmcc.uu.background;

/*
 * 包的流量信息
 */
public final class FlowRecord {
	private String packageName;
	private long rxBytes;
	private long txBytes;
	private long totalBytes;
	private int status;

	/**
	 * Byte counters start at zero, packageName stays null and status stays 0 until set. totalBytes
	 * is stored on its own and is not summed from rxBytes and txBytes here.
	 */
	public FlowRecord(){
		this.rxBytes=0;
		this.txBytes=0;
		this.totalBytes=0;
	}

	public final String getPackageName() {
		return packageName;
	}

	public final void setPackageName(final String packageName) {
		this.packageName = packageName;
	}

	public final long getRxBytes() {
		return rxBytes;
	}

	public final void setRxBytes(final long rxBytes) {
		this.rxBytes = rxBytes;
	}

	public final long getTxBytes() {
		return txBytes;
	}

	public final void setTxBytes(final long txBytes) {
		this.txBytes = txBytes;
	}

	public final long getTotalBytes() {
		return totalBytes;
	}

	public final void setTotalBytes(final long totalBytes) {
		this.totalBytes = totalBytes;
	}

	public final int getStatus() {
		return status;
	}

	public final void setStatus(final int status) {
		this.status = status;
	}
}
