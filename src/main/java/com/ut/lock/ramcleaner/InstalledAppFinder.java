/*
 * Takes one snapshot of the installed applications at construction, including uninstalled packages
 * whose data was kept. It then answers lookups by exact process name with a linear scan of that
 * snapshot.
 */
package com.ut.lock.ramcleaner;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.List;

public final class InstalledAppFinder {
	private List<ApplicationInfo> applications;

	public InstalledAppFinder(Context context) {
		applications = context.getPackageManager().getInstalledApplications(
				PackageManager.GET_UNINSTALLED_PACKAGES);
	}

	/**
	 * Returns the installed application whose process name matches, or null.
	 */
	public final ApplicationInfo findByProcessName(String processName) {
		// A null name returns null without scanning. When several entries share a process name,
		// the first one in list order wins.
		if (null != processName) {
			for (ApplicationInfo applicationInfo : applications) {
				if (processName.equals(applicationInfo.processName))
					return applicationInfo;
			}
		}
		return null;
	}

}
