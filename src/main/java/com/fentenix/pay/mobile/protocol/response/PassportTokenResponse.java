package com.fentenix.pay.mobile.protocol.response;

import com.fentenix.pay.mobile.response.BaseResponse;
import com.fentenix.pay.mobile.response.ResponseException;

import org.json.JSONException;

public class PassportTokenResponse extends BaseResponse {

	public String userId;
	public String userDc;

	public PassportTokenResponse() {
		cmd = 0x8011;
	}

	@Override
	public void parse(String str) throws JSONException, ResponseException {
		super.parse(str);
		if (okBody() != null) {
			userId = str(body, "UserID", userId);
			userDc = str(body, "UserDC", userDc);
		}
	}
}
