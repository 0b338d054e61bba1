/*
 * Holds the display data for one installed app: label, package name, icon and version string, plus
 * an intent field that only the class itself can read or write.
 */
package com.ut.lock.ramcleaner;

import android.content.Intent;
import android.graphics.drawable.Drawable;

public final class AppData {
	private String name;
	private String packageName;
	private Drawable icon;
	private Intent intent;
	/**
	 * setVersion replaces this value, and the adapter shows whatever is stored here after a
	 * leading "v".
	 */
	private String version = "12345";


	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Drawable getIcon() {
		return icon;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	private Intent getIntent() {
		return intent;
	}

	private void setIntent(Intent intent) {
		this.intent = intent;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
