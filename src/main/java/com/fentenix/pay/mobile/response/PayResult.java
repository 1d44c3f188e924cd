package com.fentenix.pay.mobile.response;

import org.json.JSONException;

public class PayResult extends BaseResponse {

	public String transId;

	public PayResult() {
		cmd = 0x8201;
	}

	@Override
	public void parse(String str) throws JSONException, ResponseException {
		super.parse(str);
		if (okBody() != null) {
			transId = str(body, "TransID", transId);
		}
	}
}
