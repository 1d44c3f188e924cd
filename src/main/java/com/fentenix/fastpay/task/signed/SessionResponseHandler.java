/*
 * Checks the HTTP reply to a session request and delivers it as a SessionResponse. It uses the
 * same checks as the other signed handlers: -1 for transport failures; -3 for no headers, a
 * missing signature, a digest failure or a parse error; -4 for a signature mismatch; and the
 * server's own code when it is nonzero. It applies no command check, so any reply with a zero code
 * reaches callback.onSuccess. The reply is checked with Config2.sessionKey as it stands when the
 * response arrives, and nothing here changes that key.
 */
package com.fentenix.fastpay.task.signed;

import com.fentenix.fastpay.config.Config2;
import com.fentenix.fastpay.exception.FastPayParamException;
import com.fentenix.fastpay.exception.FastPayResultException;
import com.fentenix.fastpay.exception.FastPayWrappedException;
import com.fentenix.fastpay.http.JsonResponseHandler;
import com.fentenix.fastpay.protocol.response.SessionResponse;
import com.fentenix.fastpay.task.callback.TaskCallback;
import com.fentenix.fastpay.util.StringUtils2;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

final class SessionResponseHandler extends JsonResponseHandler {
	final TaskCallback callback;

	SessionResponseHandler(TaskCallback result) {
		this.callback = result;
	}

	@Override
	public final void onFailure(Throwable e, String s) {
		// The superclass handler runs first; the callback then gets -1 and the throwable's
		// message, which can be null. The two overloads below match this one.
		super.onFailure(e, s);
		new FastPayWrappedException(e);
		callback.onError(-1, e.getMessage());
	}

	@Override
	public final void onFailure(Throwable e, JSONArray s) {
		super.onFailure(e, s);
		new FastPayWrappedException(e);
		callback.onError(-1, e.getMessage());
	}

	@Override
	public final void onFailure(Throwable e, JSONObject s) {
		super.onFailure(e, s);
		new FastPayWrappedException(e);
		callback.onError(-1, e.getMessage());
	}

	@Override
	public final void onSuccess(Header[] headers, JSONObject json,final String body) {
		// No json or no headers means there is nothing to verify, so the reply is reported as -3.
		if (json == null || headers == null || headers.length == 0) {
			new FastPayParamException("response error");
			callback.onError(-3, "response error");
			return;
		}

		String resp_sign = null;// 返回的sign
		String req_sign = null;// 发送验签的sign足够后做验签验证

		// 2.获取返回的Body-Sign
		for (Header h : headers) {
			// Only the first header named Body-Sign, in any case, is used.
			if ("Body-Sign".equalsIgnoreCase(h.getName())) {
				resp_sign = h.getValue();
				break;
			}
		}
		if (StringUtils2.isEmpty(resp_sign)) {
			new FastPayParamException("response error");
			callback.onError(-3, "response error");
			return;
		}

		// 3计算验签结果
		try {
			// The digest is taken over the raw body text followed by the session key; an exception
			// is turned into null and reported as -3 below.
			req_sign = DesProxy.digest(body + Config2.sessionKey);
		} catch (Exception e) {
			req_sign = null;
		}

		if (StringUtils2.isEmpty(req_sign)) {
			new FastPayParamException("response error");
			callback.onError(-3, "response error");
			return;
		}

		// The two signatures are compared ignoring case; a difference reports -4 before the JSON
		// is parsed.
		if (!resp_sign.equalsIgnoreCase(req_sign)) {
			String str = "response sign error";
			new FastPayParamException(str);
			callback.onError(-4, str);
			return;
		}
		SessionResponse response = new SessionResponse();
		try {
			response.parse(json);
		} catch (Exception e) {
			callback.onError(-3, e.getMessage());
			return;
		}

		response.toString();
		String respKey = "resp'sessionkey=" + Config2.sessionKey;
		
			// A zero code is the only success path; any other value is passed to onError together
			// with the server's message.
			if (response.code != 0) {
				String msg = response.message;
				new FastPayResultException(msg);
				callback.onError(response.code, msg);
				
			} else {
				
				callback.onSuccess(response);
			}
	}

	@Override
	public final void onJsonFormatError() {
		String str = "resp json format error!";
		new FastPayParamException(str);
		callback.onError(-3, "resp json format error");
	}

}
