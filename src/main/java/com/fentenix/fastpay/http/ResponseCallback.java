package com.fentenix.fastpay.http;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpResponseException;
import org.apache.http.util.EntityUtils;

/**
 * 请求结果回调：在创建它的线程（有 Looper 时）上回调 onSuccess / onFailure
 */
public class ResponseCallback {
	private final Handler handler;

	public ResponseCallback() {
		Looper looper = Looper.myLooper();
		handler = looper == null ? null : new Handler(looper);
	}

	public void onSuccess(int statusCode, Header[] headers, String content) {
	}

	public void onFailure(Throwable error, String content) {
	}

	protected void handleSuccess(int statusCode, Header[] headers, String content) {
		onSuccess(statusCode, headers, content);
	}

	protected void handleFailure(Throwable error, String content) {
		onFailure(error, content);
	}

	final void sendResponse(HttpResponse response) throws IOException {
		StatusLine status = response.getStatusLine();
		HttpEntity entity = response.getEntity();
		String body = entity == null ? null : EntityUtils.toString(entity, "UTF-8");
		if (status.getStatusCode() >= 300) {
			sendFailure(new HttpResponseException(status.getStatusCode(),
					status.getReasonPhrase()), body);
		} else {
			sendSuccess(status.getStatusCode(), response.getAllHeaders(), body);
		}
	}

	final void sendSuccess(final int statusCode, final Header[] headers, final String body) {
		post(new Runnable() {
			@Override
			public void run() {
				handleSuccess(statusCode, headers, body);
			}
		});
	}

	final void sendFailure(final Throwable error, final String body) {
		post(new Runnable() {
			@Override
			public void run() {
				handleFailure(error, body);
			}
		});
	}

	private void post(Runnable runnable) {
		if (handler == null) {
			runnable.run();
		} else {
			handler.post(runnable);
		}
	}
}
