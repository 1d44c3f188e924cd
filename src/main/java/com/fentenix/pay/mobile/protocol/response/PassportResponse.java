package com.fentenix.pay.mobile.protocol.response;

import com.fentenix.pay.mobile.response.ResponseException;

import org.json.JSONException;

/** 登录应答：令牌应答的 UserID、UserDC，另有 ChannelInfo */
public class PassportResponse extends PassportTokenResponse {

	public String channelInfo;

	public PassportResponse() {
		cmd = 0x8001;
	}

	@Override
	public void parse(String str) throws JSONException, ResponseException {
		super.parse(str);
		if (okBody() != null) {
			channelInfo = str(body, "ChannelInfo", channelInfo);
		}
	}
}
