package com.fentenix.pay.mobile.protocol.response;

import com.fentenix.pay.mobile.response.ResponseException;

import org.json.JSONException;

public class PassportTmpKeyResponse extends KeyIndexResponse {

	public String randomKey;

	public PassportTmpKeyResponse() {
		cmd = 0x8301;
	}

	@Override
	public void parse(String str) throws JSONException, ResponseException {
		super.parse(str);
		if (okBody() != null) {
			randomKey = str(body, "RandomKey", randomKey);
		}
	}
}
