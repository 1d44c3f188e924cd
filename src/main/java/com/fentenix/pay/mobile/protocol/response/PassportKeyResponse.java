package com.fentenix.pay.mobile.protocol.response;

import com.fentenix.pay.mobile.response.BaseResponse;
import com.fentenix.pay.mobile.response.ResponseException;

import org.json.JSONException;

public class PassportKeyResponse extends BaseResponse {

	public int keySeq;
	public String desKey;
	public String desIv;
	public String desKey1;
	public String desKey2;

	public PassportKeyResponse() {
		cmd = 0x8302;
	}

	@Override
	public void parse(String str) throws JSONException, ResponseException {
		super.parse(str);
		if (okBody() != null) {
			keySeq = num(body, "KeySeq", keySeq);
			desKey = str(body, "DesKey", desKey);
			desIv = str(body, "DesIv", desIv);
			desKey1 = str(body, "DesKey1", desKey1);
			desKey2 = str(body, "DesKey2", desKey2);
		}
	}
}
