package com.fentenix.pay.mobile.protocol.response;

import com.fentenix.pay.mobile.response.BaseResponse;
import com.fentenix.pay.mobile.response.ResponseException;

import org.json.JSONException;

/**
 * 带密钥索引（KeyIndex）的响应：签名用该索引的密钥取出
 */
public class KeyIndexResponse extends BaseResponse {

	public int keyIndex;

	@Override
	public void parse(String str) throws JSONException, ResponseException {
		super.parse(str);
		if (body != null && !body.isNull("KeyIndex"))
			keyIndex = body.getInt("KeyIndex");
	}

	/** 只为取 KeyIndex 解析报文 */
	public void parseBody(String str) throws JSONException {
		parse(str);
	}
}
