package com.tallarex.android.cmcc.uu.background;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;

import com.tallarex.android.cmcc.uu.net.AppEntry;

/**
 * Background thread that adds one launcher shortcut for the given AppEntry and records the outcome
 * as feedback.
 */
public final class ShortcutThread extends Thread{
	private AppEntry shortcutInfo;
	public ShortcutThread(AppEntry shortcut) {
		super();
		this.shortcutInfo = shortcut;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void run() {
		if(shortcutInfo != null){
			String name = shortcutInfo.getName();
			// Launcher favorites are matched by title, so any existing shortcut with the same
			// title counts as already installed.
			Boolean isInstallShortcut = shortcutExists(name);
			if(!isInstallShortcut){
				Context c = AppContextHolder.getApplication();
				// The same name is used as the package name below. A name that is not an installed
				// package ends in CODE_APP_NOT_EXIST feedback.
				installShortcut(c, shortcutInfo.getName());
			}else{
				FeedbackDbHelper.getInstance(AppContextHolder.getApplication()).addFeedback(shortcutInfo.getCount(), FeedbackCodes.FAILURE, FeedbackCodes.CODE_SHORTCUT_EXIST, FeedbackCodes.MSG_SHORTCUT_EXIST);
			}
		}
	}

	/**
	 * 用来创建桌面快捷方式
	 */
	private void installShortcut(Context context, String packageName) {
		String ACTION_INSTALL_SHORTCUT="com.android.launcher.action.INSTALL_SHORTCUT";

		Intent shortcut = new Intent(ACTION_INSTALL_SHORTCUT);
		PackageManager pm = AppContextHolder.getApplication().getPackageManager();
		try {
			ApplicationInfo ai = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
			Drawable icon = pm.getApplicationIcon(ai);
			// "duplicate" false asks the launcher not to add a second shortcut with this title.
			shortcut.putExtra("duplicate", false);
			Intent intent = pm.getLaunchIntentForPackage(packageName);
			CharSequence title = pm.getApplicationLabel(ai);
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
			int width = icon.getIntrinsicWidth();
			int height = icon.getIntrinsicHeight();

			// Icons with any transparency keep an alpha channel. Fully opaque icons use the
			// smaller 16-bit format.
			Bitmap.Config config = icon.getOpacity() != PixelFormat.OPAQUE ?
			                       Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;

			Bitmap bitmap = Bitmap.createBitmap(width, height, config);
			Canvas canvas = new Canvas(bitmap);
			// Bounds must match the bitmap size, or the drawable renders at whatever bounds it had
			// before.
			icon.setBounds(0, 0, width, height);
			icon.draw(canvas);

			shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON, bitmap);
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
			context.sendBroadcast(shortcut);
			// Success is recorded as soon as the broadcast is sent. Whether the launcher accepts
			// it is not awaited.
			FeedbackDbHelper.getInstance(AppContextHolder.getApplication()).addFeedback(shortcutInfo.getCount(), FeedbackCodes.SUCCESS, 0, null);

		} catch (PackageManager.NameNotFoundException e) {
			FeedbackDbHelper.getInstance(AppContextHolder.getApplication()).addFeedback(shortcutInfo.getCount(), FeedbackCodes.FAILURE, FeedbackCodes.CODE_APP_NOT_EXIST, FeedbackCodes.MSG_APP_NOT_EXIST);
			e.printStackTrace();
		}
	}

	private static boolean shortcutExists(String appName) {
		String url = "";
		// Build.VERSION.SDK is the API level as a string. Below 8 the older launcher provider
		// authority is queried, and from 8 on the launcher2 one.
		if (Integer.parseInt(Build.VERSION.SDK) < 8) {
			url = "com.android.launcher.settings";
		} else {
			url = "com.android.launcher2.settings";
		}
		Cursor cursor = AppContextHolder.getApplication().getContentResolver().query(Uri.parse("content://" + url + "/favorites?notify=true"), new String[]{ "title", "iconResource" }, "title=?", new String[]{ appName }, null);
		// A null cursor, for example when no such provider exists, counts as no shortcut.
		if (cursor != null && cursor.getCount() > 0) {
			cursor.close();
			return true;
		}
		if (cursor != null) {
			cursor.close();
		}
		return false;
	}

	private static Bitmap drawableToBitmap(Drawable drawable) {
		int width = drawable.getIntrinsicWidth();
		int height = drawable.getIntrinsicHeight();
		Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ?
		                       Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
		Bitmap bitmap = Bitmap.createBitmap(width, height, config);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		return bitmap;
	}
}
