package com.fentenix.pay.mobile.protocol.response;

import com.fentenix.pay.mobile.response.BaseResponse;
import com.fentenix.pay.mobile.response.ResponseException;

import org.json.JSONException;

public class PassportUpdateResponse extends BaseResponse {

	public String userDc;

	public PassportUpdateResponse() {
		cmd = 0x8003;
	}

	@Override
	public void parse(String str) throws JSONException, ResponseException {
		super.parse(str);
		if (okBody() != null) {
			userDc = str(body, "UserDC", userDc);
		}
	}
}
