/*
 * Read-only view of an application type's name and count, which stay null and 0 unless this class
 * assigns them.
 */
package com.tallarex.android.cmcc.uu.net;

/**
 * 应用类型
 */
public final class AppEntry {
	/**
	 * 应用类型 名字
	 */
	private String name;
	/**
	 * 应用类型 个数
	 */
	private int count;
	public final int getCount() {
		return count;
	}
	private void setCount(int count) {
		this.count = count;
	}
	public final String getName() {
		return name;
	}
	private void setName(String name) {
		this.name = name;
	}
	
}
