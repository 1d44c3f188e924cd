package com.fentenix.pay.mobile.protocol.request;

import org.json.JSONException;
import org.json.JSONObject;

public class PassportTmpKeyRequest extends BaseRequest {

	public String key;

	public PassportTmpKeyRequest() {
		commandId = 769;
	}

	@Override
	protected void fillBody(JSONObject body) throws JSONException {
		put(body, "TmpKey", key);
	}
}
