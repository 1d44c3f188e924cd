package com.fentenix.fastpay.http;

import java.util.Iterator;
import java.util.Map;

import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.protocol.HttpContext;

/**
 * 给每个请求加上客户端的公共请求头（FastPayHttpClient.requestMap）
 */
class HeaderInjector implements HttpRequestInterceptor {
	private final FastPayHttpClient client;

	HeaderInjector(FastPayHttpClient client) {
		this.client = client;
	}

	@Override
	public void process(HttpRequest request, HttpContext context) {
		for (Iterator it = client.requestMap.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			String name = (String) entry.getKey();
			if (!request.containsHeader(name)) {
				request.addHeader(name, (String) entry.getValue());
			}
		}
	}
}
