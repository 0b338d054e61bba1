/*
 * Holds an app's icon, label, package name, a size value and an order number; only the package
 * name and size have public getters, so icon, label and order can be set from outside but read
 * only inside the class.
 */
package com.ut.lock.ramcleaner;

import android.graphics.drawable.Drawable;

public final class AppInfo {
	private Drawable icon;
	private String label;
	private String packageName;
	private double size = 0;
	private int order;


	private Drawable getIcon() {
		return icon;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	private String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public double getSize() {
		return size;
	}

	public void setSize(double size) {
		this.size = size;
	}


	private int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}


}
