package com.fentenix.fastpay.http;

import java.io.IOException;
import java.net.UnknownHostException;

import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;

/**
 * 请求尚未发出时最多重试 3 次；已发出的请求（如支付）不重发
 */
class RetryHandler implements HttpRequestRetryHandler {
	private static final int MAX_RETRIES = 3;

	@Override
	public boolean retryRequest(IOException e, int executionCount, HttpContext context) {
		if (executionCount > MAX_RETRIES || e instanceof UnknownHostException) {
			return false;
		}
		Boolean sent = (Boolean) context.getAttribute(ExecutionContext.HTTP_REQ_SENT);
		return sent == null || !sent;
	}
}
