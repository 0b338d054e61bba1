/*
 * A service that downloads a file over HTTPS, from the "sWebPage" extra of its starting intent,
 * into the app's files directory. While it runs, an ongoing notification shows progress. When
 * done, the service opens the file as an APK through a FileProvider URI and stops. onStart
 * validates the extras and starts a DownloadThread. The thread never touches the UI; it only posts
 * MSG_* codes to a handler, which builds notifications from the thread's byte counters. The
 * progress message re-posts itself every two seconds until the done or failed message removes it,
 * and both of those end by stopping the service.
 */
package com.ut.lock;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.widget.RemoteViews;

import com.tallarex.android.cmcc.uu.background.Activity_AppInfo;
import com.tools.cleaner.R;
import com.ut.lock.module.main.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.net.ssl.HttpsURLConnection;

public class UpdateDownloadService extends Service {
	/**
	 * MIME type set on the ACTION_VIEW intent, so the downloaded file is offered to a package
	 * installer.
	 */
	private static final String MIME_APK="application/vnd.android.package-archive"; 
	
	private Context context;
	/**
	 * Every notify uses this one id, so each update replaces the previous notification and
	 * cancelNotification removes it.
	 */
	public static final int NOTIFICATION_ID = 1000000;

	public static final int MSG_START_NOTIFICATION = 0x10002;
	public static final int MSG_UPDATE_PROGRESS = 0x10003;
	public static final int MSG_DOWNLOAD_DONE = 0x10004;
	public static final int MSG_DOWNLOAD_FAILED = 0x10005;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	private DownloadThread downloader;
	private String downloadUrl;
	private String productName;
	private Bundle extras;
	
	/**
	 * Set in onStart to the files directory plus a trailing slash. Joined with fileName both when
	 * the thread writes the file and when the handler builds its URI.
	 */
	private String savePath = "";
	private String fileName;

	@Override
	public void onStart(Intent intent, int startId) {
		this.context = this;
		savePath = getFilesDir().getAbsolutePath() + "/";
		Bundle b = intent.getExtras();
		extras = b;
		// Without extras there is no URL to fetch, so the service stops right away.
		if (b == null) {
			this.stopSelf();
			return;
		}
		try {
			downloadUrl = b.getString("sWebPage");
			productName = b.getString("sProductDisplayName");
			// A missing key makes getString return null, and the call then throws. The catch below
			// stops the service, so missing and empty values both end here.
			if (downloadUrl.equalsIgnoreCase("")||productName.equalsIgnoreCase("")) {
				this.stopSelf();
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();			
			this.stopSelf();
			return;
		}
		downloader = new DownloadThread();
		downloader.start();		
		// Reached only when the URL and name are valid and the thread has started.
		super.onStart(intent, startId);
	}

	private static String getExternalDirPath() {
		return (isExternalStorageMounted() ? Environment
				.getExternalStorageDirectory().getAbsoluteFile()
				.getAbsolutePath()
				+ "/" : "");
	}

	private static boolean isExternalStorageMounted() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	private void cancelNotification() {
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(NOTIFICATION_SERVICE);
		notificationManager.cancel(NOTIFICATION_ID);
	}

	/**
	 * Created when the service is constructed, so messages are handled on the main thread. There
	 * it is safe to post notifications and start the installer activity.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_START_NOTIFICATION:
				showStartNotification();
				break;
			case MSG_UPDATE_PROGRESS:
				showProgressNotification(context.getString(R.string.tallarex_update)+":"+productName);
				Message nextUpdate=new Message();
				nextUpdate.what=MSG_UPDATE_PROGRESS;
				// Re-posts itself, so the notification refreshes every 2000 ms from the download's
				// start until a done or failed message removes the pending copy.
				handler.sendMessageDelayed(nextUpdate, 2000);
				
				break;
			case MSG_DOWNLOAD_DONE:
				// The pending refresh is removed before cancelling, so it cannot repost the
				// notification after it is gone.
				if(handler.hasMessages(MSG_UPDATE_PROGRESS))
					handler.removeMessages(MSG_UPDATE_PROGRESS);
				cancelNotification();
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
				// The authority must match a FileProvider declared as the package name plus
				// ".update" that covers the files directory. The read grant lets the installer
				// open the URI.
				intent.setDataAndType(FileProvider.getUriForFile(context,
						context.getPackageName() + ".update", new File(savePath + fileName)), MIME_APK);
				context.startActivity(intent);
				// The caller's ID extra is forwarded only when it was given, so a receiver can
				// match the broadcast to its request.
				if (extras.containsKey("ID"))
					context.sendBroadcast(new Intent(Activity_AppInfo.ACTION_DOWNLOAD_COMPLETED).putExtra("ID", extras.getInt("ID")));
				UpdateDownloadService.this.stopSelf();				
				break;
			case MSG_DOWNLOAD_FAILED:
				// The refresh is removed first, so it cannot overwrite this error text. The error
				// notification keeps the ongoing flag and is not cancelled here.
				handler.removeMessages(MSG_UPDATE_PROGRESS);
				showProgressNotification(context.getString(R.string.tallarex_update)+":"+productName+context.getString(R.string.tallarex_update_Error));
				UpdateDownloadService.this.stopSelf();
				break;
			}
		}
	};

	/**
	 * Posts the first notification at 0%, with the default sound; tapping it brings MainActivity
	 * forward as single top.
	 */
	private void showStartNotification() {
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(NOTIFICATION_SERVICE);
		CharSequence tickerText = productName+context.getString(R.string.tallarex_update);
		Intent appIntent = new Intent(context, MainActivity.class);
		appIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent appPendingIntent = PendingIntent.getActivity(context, 0,
				appIntent, 0);

		Notification notification = new Notification(
				android.R.drawable.stat_sys_download, tickerText, System
						.currentTimeMillis());
		notification.defaults |= Notification.DEFAULT_SOUND;
		notification.flags |= Notification.FLAG_ONGOING_EVENT;
		RemoteViews contentView = new RemoteViews(context.getPackageName(),
				R.layout.tallarex_update_nofitification);
		contentView.setTextViewText(R.id.notificationTitle,
				context.getString(R.string.tallarex_update) + ":"
						+ productName);
		contentView.setTextViewText(R.id.notificationPercent, "0%");
		contentView.setProgressBar(R.id.notificationProgress, 100, 0,
				false);
		notification.contentView = contentView;

		// 当用户点击时触发
		notification.contentIntent = appPendingIntent;
		notificationManager.notify(NOTIFICATION_ID, notification);
	}

	/**
	 * Uses the same layout and id as the start notification but adds no sound, so the two-second
	 * refreshes are silent. Reads its percent live from the download thread.
	 */
	private void showProgressNotification(String title) {
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(NOTIFICATION_SERVICE);
		CharSequence tickerText = productName+context.getString(R.string.tallarex_update);
		Intent appIntent = new Intent(context, MainActivity.class);
		appIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent appPendingIntent = PendingIntent.getActivity(context, 0,
				appIntent, 0);
		Notification notification = new Notification(
				android.R.drawable.stat_sys_download, tickerText, System
						.currentTimeMillis());
		notification.flags |= Notification.FLAG_ONGOING_EVENT;
		RemoteViews contentView = new RemoteViews(context.getPackageName(),
				R.layout.tallarex_update_nofitification);
		contentView.setTextViewText(R.id.notificationTitle, title);
		contentView.setTextViewText(R.id.notificationPercent,
				downloader.getProgressPercent() + "%");
		contentView.setProgressBar(R.id.notificationProgress, 100,
				downloader.getProgressPercent(), false);
		notification.contentView = contentView;
		notification.contentIntent = appPendingIntent;
		notificationManager.notify(NOTIFICATION_ID, notification);
	}

	/**
	 * bytesDone and totalBytes are written by this thread and read by the handler on the main
	 * thread through getProgressPercent.
	 */
	public final class DownloadThread extends Thread {
		private int bytesDone;
		private int totalBytes;
		/**
		 * Checked once before any work and again after each chunk is written.
		 */
		public boolean cancelled = false;
		private static final String CONNECT_TIMEOUT_PROP = "sun.net.client.defaultConnectTimeout";
		private static final String READ_TIMEOUT_PROP    = "sun.net.client.defaultReadTimeout";
		private static final String TIMEOUT_MS           = "3000";

		@Override
		public final void run() {
			if (cancelled)
				return;
			handler.sendEmptyMessage(MSG_START_NOTIFICATION);

			try {
				sleep(10);
				// The file name is the text after the last slash, so a URL ending in
				// "/dir/app.apk" saves "app.apk". A URL with no slash gives lastIndexOf -1 plus 1,
				// which is index 0, so the whole string is used.
				fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1);
				
				URL url = new URL(downloadUrl);
				        
			    KeyStoreSocketFactory socketFactory = null;
				try {
					KeyStore ts = KeyStore.getInstance(KeyStore.getDefaultType());
					try {
						ts.load(null, null);
					} catch (CertificateException e) {
						e.printStackTrace();
					}
					socketFactory = new KeyStoreSocketFactory();
					} catch (KeyManagementException e) {
						e.printStackTrace();
					} catch (UnrecoverableKeyException e) {
						e.printStackTrace();
					} catch (NoSuchAlgorithmException e) {
						e.printStackTrace();
					} catch (KeyStoreException e) {
						e.printStackTrace();
					}
			   // A plain http URL makes this cast throw ClassCastException. If the factory above
			   // stayed null, setSSLSocketFactory throws IllegalArgumentException. Both are
			   // RuntimeExceptions, so both reach the last catch and report failure.
			   HttpsURLConnection serverConn = (HttpsURLConnection) url.openConnection();
			   serverConn.setSSLSocketFactory(socketFactory);
			   
		        // The system properties set JVM-wide defaults. The two setters give this
		        // connection the same 3000 ms connect and read limits.
		        System.setProperty(CONNECT_TIMEOUT_PROP, TIMEOUT_MS);
	            System.setProperty(READ_TIMEOUT_PROP, TIMEOUT_MS);
	            serverConn.setConnectTimeout(Integer.parseInt(TIMEOUT_MS));
	            serverConn.setReadTimeout(Integer.parseInt(TIMEOUT_MS));
	            try{	   
	            	serverConn.connect();
			    } catch (Exception e) {
				  handler.sendEmptyMessage(MSG_DOWNLOAD_FAILED);
				  return ;
			   }
			   InputStream is = null;
			   is = serverConn.getInputStream();
			   totalBytes = serverConn.getContentLength();
			   // getContentLength returns -1 when the server sends no length. Without a total,
			   // progress and the completion check cannot work, so the download fails.
			   if(totalBytes <= 0){
	            		throw new RuntimeException(context.getString(R.string.tallarex_update_Err_FileSize));
			   }
			   if (is == null) {
				throw new RuntimeException(context.getString(R.string.tallarex_update_Err_ReadFile));
			   }
			   
			   FileOutputStream fos = new FileOutputStream(savePath + fileName);
			   byte[] buffer = new byte[1024];
			   bytesDone = 0;

			   // The refresh loop starts only after the stream is open and the total is known, so
			   // the first progress update never divides by zero.
			   handler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
			   
			   try {
			   while (true) {
				int readed = is.read(buffer);
				if (readed == -1)
					break;
				fos.write(buffer, 0, readed);
				bytesDone += readed;
				if (cancelled) {
					break;
				}
			   }
			   } finally {
			   // The output file is closed even when a read or write throws. That IOException then
			   // reaches the catch below and reports failure.
			   fos.close();
			   try{
			        is.close();
			   }catch(Exception e){
			   e.printStackTrace();
			   }
			   }
			   
			    // Only an exact byte match counts as success. A cancelled or short stream, say
			    // 999,000 of 1,000,000 bytes, is reported as a failure.
			    if(bytesDone == totalBytes)
                handler.sendEmptyMessage(MSG_DOWNLOAD_DONE);
			    else
			    handler.sendEmptyMessage(MSG_DOWNLOAD_FAILED);

			} catch (InterruptedException e1) {
				e1.printStackTrace();
			    return ;
			} catch (IOException e2) {
				e2.printStackTrace();
				handler.sendEmptyMessage(MSG_DOWNLOAD_FAILED);
			    return ;
			} catch (RuntimeException e3) {
				e3.printStackTrace();
				handler.sendEmptyMessage(MSG_DOWNLOAD_FAILED);
			}
		}
		private void cancel() {
			cancelled = true;
		}

		/**
		 * The byte counts are multiplied as a long, so large files do not overflow: 30,000,000
		 * bytes times 100 exceeds the int range. For example, 512 of 2048 bytes gives 25.
		 */
		public final int getProgressPercent() {
			if (totalBytes <= 0) {
				return 0;
			}
			return (int) (bytesDone * 100L / totalBytes);
		}
		private void downloadFile() throws IOException {
			fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1);
			
			URL url = new URL(downloadUrl);
			        
		    KeyStoreSocketFactory socketFactory = null;
			try {
				KeyStore ts = KeyStore.getInstance(KeyStore.getDefaultType());
				try {
					ts.load(null, null);
				} catch (CertificateException e) {
					e.printStackTrace();
				}

				socketFactory = new KeyStoreSocketFactory();

				} catch (KeyManagementException e) {
					e.printStackTrace();
				} catch (UnrecoverableKeyException e) {
					e.printStackTrace();
				} catch (NoSuchAlgorithmException e) {
					e.printStackTrace();
				} catch (KeyStoreException e) {
					e.printStackTrace();
				}
			
			HttpsURLConnection serverConn = (HttpsURLConnection) url.openConnection();
			serverConn.setSSLSocketFactory(socketFactory);
			
		 
		        System.setProperty("sun.net.client.defaultConnectTimeout", "3000");
	            System.setProperty("sun.net.client.defaultReadTimeout", "3000");
	            try{
	            	serverConn.connect();
		   } catch (Exception e) {
			  handler.sendEmptyMessage(MSG_DOWNLOAD_FAILED);
			  return ;
		   }
		   InputStream is = null;
		   is = serverConn.getInputStream();
		   totalBytes = serverConn.getContentLength();
		   if(totalBytes <= 0){
            		throw new RuntimeException(context.getString(R.string.tallarex_update_Err_FileSize));
		   }
		   if (is == null) {
			throw new RuntimeException(context.getString(R.string.tallarex_update_Err_ReadFile));
		   }
		   
		   FileOutputStream fos = new FileOutputStream(savePath + fileName);
		   byte[] buffer = new byte[1024];
		   bytesDone = 0;

		   handler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
		   
		   while (true) {
			int readed = is.read(buffer);
			if (readed == -1)
				break;
			fos.write(buffer, 0, readed);
			bytesDone += readed;
			if (cancelled) {
				break;
			}
		   }
		   try{
		        is.close();
		   }catch(Exception e){
		   e.printStackTrace();
		   }
		   
		    if(bytesDone == totalBytes)
                handler.sendEmptyMessage(MSG_DOWNLOAD_DONE);

	   }
	}
	
}
