package com.fentenix.fastpay.protocol.response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会话响应，带回新的会话密钥
 */
public class SessionResponse extends CommandResponse {
	public String sessionKey;

	@Override
	public void parse(JSONObject json) throws JSONException {
		super.parse(json);
		sessionKey = json.optString("sessionKey");
	}
}
