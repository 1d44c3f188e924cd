package com.fentenix.fastpay.http;

import java.io.IOException;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.protocol.HttpContext;

/**
 * 在线程池中执行一个请求并把结果交给回调
 */
class RequestTask implements Runnable {
	private final AbstractHttpClient client;
	private final HttpContext context;
	private final HttpUriRequest request;
	private final ResponseCallback callback;

	RequestTask(AbstractHttpClient client, HttpContext context,
			HttpUriRequest request, ResponseCallback callback) {
		this.client = client;
		this.context = context;
		this.request = request;
		this.callback = callback;
	}

	@Override
	public void run() {
		try {
			callback.sendResponse(client.execute(request, context));
		} catch (IOException e) {
			callback.sendFailure(e, e.getMessage());
		} catch (RuntimeException e) {
			callback.sendFailure(e, e.getMessage());
		}
	}
}
