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
		if (resultCode == 0) {
			if (body == null)
				throw new ResponseException("body is null");
			if (!body.isNull("RandomKey"))
				randomKey = body.getString("RandomKey");
		}
	}
}
