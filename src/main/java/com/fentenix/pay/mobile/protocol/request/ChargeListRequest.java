package com.fentenix.pay.mobile.protocol.request;

import org.json.JSONException;
import org.json.JSONObject;

public class ChargeListRequest extends BaseRequest {

	public String userKey;

	public ChargeListRequest() {
		commandId = 259;
	}

	@Override
	protected void fillBody(JSONObject body) throws JSONException {
		put(body, "UserKey", userKey);
	}
}
