package com.fentenix.fastpay.http;

import android.util.Log;

import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.protocol.HttpContext;

/**
 * 记录每个响应的状态行
 */
class ResponseLogger implements HttpResponseInterceptor {
	ResponseLogger(FastPayHttpClient client) {
	}

	@Override
	public void process(HttpResponse response, HttpContext context) {
		Log.d("FastPayHttpClient", String.valueOf(response.getStatusLine()));
	}
}
