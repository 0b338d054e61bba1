/*
 * Runs an HTTP request off the UI thread: the constructor copies the base URL and online flag from
 * UuConfig, doInBackground opens a GET or POST stream for the first parameter, the subclass's
 * parseStream turns that stream into a Result, and handleResult consumes it on the UI thread.
 */
package com.tallarex.android.cmcc.uu.net;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.tallarex.android.cmcc.uu.background.HttpGetClient;
import com.tallarex.android.cmcc.uu.background.HttpPostClient;
import com.tallarex.android.cmcc.uu.background.UuConfig;

import java.io.InputStream;
import java.net.SocketException;
import java.util.ArrayList;

import org.apache.http.NameValuePair;

public abstract class BaseRequestTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result>{
	protected Context context;

	private String baseUrl;
	private String path;
	private boolean networkEnabled;

	public BaseRequestTask(Context context, String path) {
		super();
		this.context = context;
		// The base URL and online flag are read once here, so later changes to the shared config
		// do not affect a task that already exists.
		this.baseUrl = UuConfig.getInstance().baseUrl;
		this.path = path;
		networkEnabled=UuConfig.getInstance().onlineMode;
	}

	/**
	 * This counter is static and shared by every task; it changes only in onPreExecute and
	 * onPostExecute, which AsyncTask runs on the UI thread.
	 */
	private static int runningCount = 0;
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		runningCount++;
	}
	
	@Override
	protected void onPostExecute(Result result) {
		super.onPostExecute(result);
		// The count drops only after handleResult returns. The result is null when offline, and is
		// whatever parseStream made of a null stream when the request failed.
		handleResult(result);
		runningCount--;
	}
	
	@Override
	protected Result doInBackground(Params... params) {
		// Only params[0] is used, so execute needs at least one argument when online; offline, no
		// request is made and null is returned.
		return networkEnabled ? parseStream(openStream(params[0])) : null;
	}

	private InputStream openStream(Params params) {
		InputStream is = null;
		try {
			// The method type is read on every call, not at construction; if it matches neither
			// the GET nor the POST value, no request is sent and null is returned.
			if (UuConfig.getInstance().methodType.equals(UuConfig.getInstance().methodTypeGet)) {
				HttpGetClient httpGetClient = new HttpGetClient(baseUrl + path, buildParams(params));
				is = httpGetClient.openStream();
			} else if (UuConfig.getInstance().methodType.equals(UuConfig.getInstance().methodTypePost)) {
				HttpPostClient httpPostClient = new HttpPostClient(baseUrl + path, buildParams(params));
				is = httpPostClient.openStream();
			}
		} catch (SocketException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return is;
	}
	
	protected abstract Result parseStream(final InputStream is);

	protected abstract void handleResult(Result result);

	protected abstract Result createResult();

	protected abstract ArrayList<NameValuePair> buildParams(Params params);
	
	public enum RequestType {
		HTTP, SOAP
	}

	private static final class ProgressDialogHolder {
		private static ProgressDialog progressDialog;

		private ProgressDialogHolder(Context context) {
			progressDialog = new ProgressDialog(context);
			progressDialog.setCancelable(true);
			progressDialog.setMessage("正在请求数据，请稍候。。。");
		}

		private static ProgressDialog getProgressDialog(Context context) {
			if (progressDialog == null)
				new ProgressDialogHolder(context);
			return progressDialog;
		}
	}
}
