package com.tallarex.android.cmcc.uu.background;

import org.apache.http.NameValuePair;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * POST request: the parameters go as a URL-encoded form body.
 */
public final class HttpPostClient extends HttpGetClient {

	public HttpPostClient(final String url, final ArrayList<NameValuePair> params) {
		super(url, params);
	}

	@Override
	public InputStream openStream() throws IOException {
		final HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		final OutputStream os = conn.getOutputStream();
		os.write(encodeParams(params).getBytes("UTF-8"));
		os.close();
		return conn.getInputStream();
	}
}
