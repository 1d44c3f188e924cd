package com.fentenix.pay.mobile.protocol.request;

import com.fentenix.pay.mobile.protocol.body.ActiveRequestBody;
import org.json.JSONException;
import org.json.JSONObject;

public class PayRequestPacket extends BaseRequest {

	public int requestType;
	public ActiveRequestBody body;

	public PayRequestPacket() {
		commandId = 23;
	}

	public void setRequestType(int requestType) {
		this.requestType = requestType;
	}

	public void setBody(ActiveRequestBody body) {
		this.body = body;
	}

	@Override
	protected void fillBody(JSONObject body) throws JSONException {
		put(body, "RequestType", requestType);
		if (this.body != null) {
			put(body, "PhoneNumber", this.body.phoneNumber);
			put(body, "Password", this.body.password);
		}
	}
}
