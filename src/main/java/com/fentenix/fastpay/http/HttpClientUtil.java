package com.fentenix.fastpay.http;

import android.content.Context;

import org.apache.http.Header;

/**
 * 共用一个 FastPayHttpClient 发送请求
 */
public final class HttpClientUtil {
	private static FastPayHttpClient client;

	public static synchronized void post(Context context, String url,
			Header[] headers, String body, String contentType,
			ResponseCallback handler) {
		if (client == null) {
			client = new FastPayHttpClient();
		}
		client.postWithHeaders(context, url, headers, body, contentType, handler);
	}
}
