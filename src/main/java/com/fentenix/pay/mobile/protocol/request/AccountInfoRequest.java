package com.fentenix.pay.mobile.protocol.request;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountInfoRequest extends BaseRequest {

	public String transId;

	public AccountInfoRequest() {
		commandId = 520;
	}

	@Override
	protected void fillBody(JSONObject body) throws JSONException {
		put(body, "TransID", transId);
	}
}
