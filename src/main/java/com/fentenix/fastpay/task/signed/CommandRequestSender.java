/*
 * Sends a CommandRequest as a signed JSON POST. It checks connectivity, serializes the request,
 * and signs the body with DesProxy.digest over the JSON followed by Config2.sessionKey. The
 * signature goes in a Body-Sign header, and the reply is handed to a CommandResponseHandler, which
 * checks the returned signature against the same session key.
 */
package com.fentenix.fastpay.task.signed;

import android.content.Context;

import com.fentenix.fastpay.config.Config2;
import com.fentenix.fastpay.exception.FastPayAuthException;
import com.fentenix.fastpay.exception.FastPayParamException;
import com.fentenix.fastpay.exception.FastPayWrappedException;
import com.fentenix.fastpay.http.HttpClientUtil;
import com.fentenix.fastpay.protocol.request.CommandRequest;
import com.fentenix.fastpay.task.callback.TaskCallback;
import com.fentenix.fastpay.util.NetworkUtil;
import com.fentenix.fastpay.util.StringUtils2;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;

import org.apache.http.message.BasicHeader;
import org.json.JSONException;

public final class CommandRequestSender {
	
	/**
	 * Returns true on every path, so callers learn of failure only through callback.onError: -1
	 * when there is no network, and -3 when the request cannot be serialized or signed.
	 */
	public synchronized static boolean send(final Context mCtx, String url,
			final CommandRequest request, final TaskCallback callback) {

		if (!NetworkUtil.isNetworkAvailable(mCtx)) {
			String str = "network invalid";
			new FastPayWrappedException(str);
			callback.onError(-1,str);
			return true;
		}

		String content = "";
		try {
			content = request.toJson();
		} catch (JSONException e1) {
			String str = e1.getMessage();
			new FastPayParamException(str);
			callback.onError(-3,str);
			return true;
		} catch (FastPayAuthException e2) {
			String str = e2.getMessage();
			new FastPayAuthException(str);
			callback.onError(-3,str);
			return true;
		}

		// toJson may finish without throwing yet return an empty string; that case is reported as
		// -3 before any signing is attempted.
		if (StringUtils2.isEmpty(content)) {
			String str = "parse json error";
			new FastPayParamException(str);
			callback.onError(-3,str);
			return true;
		}

		request.toString();

		String req_sign = "";
		try {
			// Example: content {"id":1} with session key k is digested as the single string
			// {"id":1}k, the same content-plus-key concatenation the response handler applies to
			// the reply body.
			req_sign = DesProxy.digest(content + Config2.sessionKey);
		} catch (Exception e) {
			new FastPayParamException("parse json error");
			callback.onError(-3,"Body-Sign invalid");
			return true;
		}

		if (StringUtils2.isEmpty(req_sign)) {
			new FastPayParamException("parse json error");
			callback.onError(-3,"Body-Sign invalid");
			return true;
		}

		final BasicHeader[] headers = new BasicHeader[] { new BasicHeader(
				"Body-Sign", req_sign) };
		
		// A new handler is built for each call and holds this callback, so each reply reports to
		// the caller that sent the request.
		HttpClientUtil.post(mCtx,
				url,
				headers,
				content,
				"application/json",
				new CommandResponseHandler(callback));

		return true;
	}
}
