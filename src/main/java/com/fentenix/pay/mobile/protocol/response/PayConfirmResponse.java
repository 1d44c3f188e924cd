package com.fentenix.pay.mobile.protocol.response;

import com.fentenix.pay.mobile.response.BaseResponse;
import com.fentenix.pay.mobile.response.ResponseException;

import org.json.JSONException;

public class PayConfirmResponse extends BaseResponse {

	public int orderStatus;

	public PayConfirmResponse() {
		cmd = 0x8111;
	}

	@Override
	public void parse(String str) throws JSONException, ResponseException {
		super.parse(str);
		if (okBody() != null) {
			orderStatus = num(body, "OrderStatus", orderStatus);
		}
	}
}
