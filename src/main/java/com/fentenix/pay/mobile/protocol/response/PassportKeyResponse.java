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
		if (resultCode == 0) {
			if (body == null)
				throw new ResponseException("body is null");
			if (!body.isNull("KeySeq"))
				keySeq = body.getInt("KeySeq");
			if (!body.isNull("DesKey"))
				desKey = body.getString("DesKey");
			if (!body.isNull("DesIv"))
				desIv = body.getString("DesIv");
			if (!body.isNull("DesKey1"))
				desKey1 = body.getString("DesKey1");
			if (!body.isNull("DesKey2"))
				desKey2 = body.getString("DesKey2");
		}
	}
}
