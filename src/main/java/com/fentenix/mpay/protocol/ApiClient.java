/*
 * Sends a DeviceInfoRequest to the "dyproxy" path and turns the reply into an UpdateInfoResponse.
 * send stamps a message id from a shared counter. doRequest then serializes the request, signs the
 * JSON into a Body-Sign header and posts it through a new NetClient. It parses the reply and keeps
 * it only if SignedResponse.verify passes; any failure is logged and yields null.
 */
package com.fentenix.mpay.protocol;

import android.text.TextUtils;

import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.fentenix.mpay.tools.Log2;

import java.util.Hashtable;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 发送请求客户端
 * 
 */
public final class ApiClient {

	/**
	 * Shared by all callers; nextSeq wraps it back to 1 once it passes 10000.
	 */
	private static AtomicInteger sequence = new AtomicInteger(1);

	private static ApiClient thiz = new ApiClient();

	public ApiClient() {

	}

	public static UpdateInfoResponse send(DeviceInfoRequest req) {

		req.setMsgId(nextSeq());

		String api = "dyproxy";
		return doRequest(api, req);
	}

	/**
	 * 开始与服务端通信
	 * 
	 * @param api
	 * @param req
	 * @return
	 */
	private static UpdateInfoResponse doRequest(String api, Request2 req) {
		try {
			NetClient client = new NetClient();
			String reqJson = req.toJson();
			Log2.log("req=" + reqJson, null);
			Hashtable headers = new Hashtable();
			String sign = DesProxy.digest(reqJson);
			sign = TextUtils.isEmpty(sign) ? "" : sign;
			// A Request2 that is not a DeviceInfoRequest throws ClassCastException here, which the
			// catch turns into a null result; the request seq plus one is mixed into the sign, and
			// verify mirrors this with the response seq plus one.
			int seq = ((DeviceInfoRequest) req).seq + 1;
			sign = DesProxy.seqSign(sign, seq);
			headers.put("Body-Sign", sign);

			int cmd = req.commandId;
			SignedResponse resp = client.send(api, reqJson, headers);
			if (resp != null) {
				String respJson = resp.getContent();
				Log2.log("resp=" + respJson, null);

				UpdateInfoResponse response = new UpdateInfoResponse();
				response.parse(respJson);
				// 验证sign
				if (!resp.verify()) {
					// The reply is parsed before it is verified, so a parse exception also ends in
					// null through the catch.
					response = null;
				}
				return response;
			} else {
				Log2.log("no response!!", null);
			}
		} catch (Exception e) {
			Log2.log(e.toString(), e.toString());
		}
		return null;
	}

	/**
	 * @return
	 */
	public synchronized final static ApiClient getInstance() {
		return thiz;
	}

	/**
	 * 取下一个序列号
	 * 
	 * @return
	 */
	private synchronized static int nextSeq() {
		// Returned ids run 1 to 10000: after 10000 is handed out the counter holds 10001, so the
		// next call resets it and returns 1.
		if (sequence.get() > 10000 || sequence.get() <= 0) {
			sequence.set(1);
		}

		return sequence.getAndIncrement();
	}

}
