package com.fentenix.pay.mobile.protocol.response;

import com.fentenix.pay.mobile.response.BaseResponse;
import com.fentenix.pay.mobile.response.ResponseException;

import org.json.JSONException;

public class PassportResponse extends BaseResponse {

	public String userId;
	public String userDc;
	public String channelInfo;

	public PassportResponse() {
		cmd = 0x8001;
	}

	@Override
	public void parse(String str) throws JSONException, ResponseException {
		super.parse(str);
		if (okBody() != null) {
			userId = str(body, "UserID", userId);
			userDc = str(body, "UserDC", userDc);
			channelInfo = str(body, "ChannelInfo", channelInfo);
		}
	}
}
