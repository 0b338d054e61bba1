package com.tallarex.android.cmcc.uu.background;

import org.apache.http.NameValuePair;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * GET request: the parameters go URL-encoded in the query string.
 */
public class HttpGetClient {
	protected final String url;
	protected final ArrayList<NameValuePair> params;

	public HttpGetClient(final String url, final ArrayList<NameValuePair> params) {
		this.url = url;
		this.params = params;
	}

	/**
	 * The reply body; a status other than 2xx throws.
	 */
	public InputStream openStream() throws IOException {
		final HttpURLConnection conn = (HttpURLConnection) new URL(url + "?" + encodeParams(params)).openConnection();
		return conn.getInputStream();
	}

	/** name=value pairs joined with '&', UTF-8 URL-encoded */
	static String encodeParams(final ArrayList<NameValuePair> params) throws IOException {
		final StringBuilder sb = new StringBuilder();
		for (final NameValuePair p : params) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(URLEncoder.encode(p.getName(), "UTF-8")).append('=').append(URLEncoder.encode(p.getValue(), "UTF-8"));
		}
		return sb.toString();
	}
}
