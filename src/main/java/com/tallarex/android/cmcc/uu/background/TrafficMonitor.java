package com.tallarex.android.cmcc.uu.background;

import android.net.TrafficStats;

/**
 * Holds traffic counters for one network type, which defaults to "3g".
 */
public final class TrafficMonitor {
	private String networkType="3g";
	private long trafficBytes=0;
	private long trafficBaseline=0;
	private long trafficCount=0;

	public final String getNetworkType() {
		return networkType;
	}
	public final void setNetworkType(final String t) {
		networkType = t;
	}

	/**
	 * Mobile bytes received plus sent since boot, or 0 when neither counter is supported.
	 */
	public static long getMobileTraffic(){
		final Long tb =  TrafficStats.getMobileRxBytes()
				        +TrafficStats.getMobileTxBytes();
		// 收发两项均返回UNSUPPORTED(-1)时和为-2
		return tb != -2L ? tb : 0;
	}

	public final long getTrafficBytes() {
		return trafficBytes;
	}
	public final void setTrafficBytes(final long trafficBytes) {
		this.trafficBytes = trafficBytes;
	}
	public final long getTrafficBaseline() {
		return trafficBaseline;
	}
	public final void setTrafficBaseline(final long trafficBaseline) {
		this.trafficBaseline = trafficBaseline;
	}
	public final long getTrafficCount() {
		return trafficCount;
	}
	public final void setTrafficCount(final long trafficCount) {
		this.trafficCount = trafficCount;
	}
}
