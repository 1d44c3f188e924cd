package com.fentenix.fastpay.task.signed;

import android.content.Context;

import com.fentenix.fastpay.config.Config2;
import com.fentenix.fastpay.http.HttpClientUtil;
import com.fentenix.fastpay.protocol.request.CommandRequest;
import com.fentenix.fastpay.task.callback.TaskCallback;
import com.fentenix.fastpay.util.NetworkUtil;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;

import org.apache.http.message.BasicHeader;

/**
 * 建立会话：与 CommandRequestSender 同样签名发送，结果交给 SessionResponseHandler
 */
public final class SessionRequestSender {

	public synchronized static void send(Context mCtx, String url,
			CommandRequest request, TaskCallback callback) {
		if (!NetworkUtil.isNetworkAvailable(mCtx)) {
			callback.onError(-1, "network invalid");
			return;
		}
		String content;
		try {
			content = request.toJson();
		} catch (Exception e) {
			callback.onError(-3, e.getMessage());
			return;
		}
		BasicHeader[] headers = new BasicHeader[] { new BasicHeader(
				"Body-Sign", DesProxy.digest(content + Config2.sessionKey)) };
		HttpClientUtil.post(mCtx, url, headers, content, "application/json",
				new SessionResponseHandler(callback));
	}
}
