package com.fentenix.pay.mobile.protocol.request;

import org.json.JSONException;
import org.json.JSONObject;

public class UserAuthRequest extends BaseRequest {

	public int authType;
	public String authValue;

	public UserAuthRequest() {
		commandId = 7;
	}

	public void setAuthType(int authType) {
		this.authType = authType;
	}

	public void setAuthValue(String authValue) {
		this.authValue = authValue;
	}

	@Override
	protected void fillBody(JSONObject body) throws JSONException {
		put(body, "AuthType", authType);
		put(body, "AuthValue", authValue);
	}
}
