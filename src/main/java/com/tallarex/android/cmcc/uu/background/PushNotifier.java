package com.tallarex.android.cmcc.uu.background;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Notification that opens an installed app pushed by the server.
 */
public final class PushNotifier {
	private final Context context;

	public PushNotifier(final Context context) {
		this.context = context;
	}

	/**
	 * Posts the notification under the push id; false when the package is not installed (or has
	 * nothing to launch).
	 */
	public boolean loadPackageNotification(final String packageName, final int appType) {
		final PackageManager pm = context.getPackageManager();
		final Intent launchIntent = pm.getLaunchIntentForPackage(packageName);
		if (launchIntent == null) {
			return false;
		}
		final ApplicationInfo ai;
		try {
			ai = pm.getApplicationInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
		final int iconId = context.getResources().getIdentifier("uudeamonjar_bg_push_icon", "drawable", context.getPackageName());
		final Notification notification = new Notification.Builder(context)
				.setSmallIcon(iconId)
				.setContentTitle(pm.getApplicationLabel(ai))
				.setContentIntent(PendingIntent.getActivity(context, appType, launchIntent, 0))
				.setAutoCancel(true)
				.build();
		final NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.notify(appType, notification);
		return true;
	}
}
