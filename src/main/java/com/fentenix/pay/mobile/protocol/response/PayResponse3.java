package com.fentenix.pay.mobile.protocol.response;

import com.fentenix.pay.mobile.response.BaseResponse;
import com.fentenix.pay.mobile.response.ResponseException;

import org.json.JSONException;

public class PayResponse3 extends BaseResponse {

	public String transId;
	public int balance;

	public PayResponse3() {
		cmd = 0x8203;
	}

	@Override
	public void parse(String str) throws JSONException, ResponseException {
		super.parse(str);
		if (okBody() != null) {
			transId = str(body, "TransID", transId);
			balance = num(body, "Balance", balance);
		}
	}
}
