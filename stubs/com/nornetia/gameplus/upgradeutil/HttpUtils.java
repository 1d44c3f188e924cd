// Stand-in for the outside xUtils HTTP helper (renamed upgradeutil); only what UpgradeUtility calls.
package com.nornetia.gameplus.upgradeutil;

import com.nornetia.gameplus.upgradeutil.http.HttpHandler;
import com.nornetia.gameplus.upgradeutil.http.RequestParams;
import com.nornetia.gameplus.upgradeutil.http.callback.RequestCallBack;
import com.nornetia.gameplus.upgradeutil.http.client.HttpRequest;

import java.io.File;

public class HttpUtils {

	/** 文本请求，结果为应答正文 */
	public <T> HttpHandler<T> send(HttpRequest.HttpMethod method, String url, RequestParams params, RequestCallBack<T> callback) {
		return start(new HttpHandler<T>(method.name(), url, params, null, false, callback));
	}

	/** 下载到 target，autoResume 时从已有文件末尾续传 */
	public HttpHandler<File> download(String url, String target, boolean autoResume, RequestCallBack<File> callback) {
		return start(new HttpHandler<File>("GET", url, null, target, autoResume, callback));
	}

	private <T> HttpHandler<T> start(HttpHandler<T> handler) {
		new Thread(handler, "upgradeutil").start();
		return handler;
	}
}
