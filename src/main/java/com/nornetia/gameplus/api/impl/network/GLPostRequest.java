package com.nornetia.gameplus.api.impl.network;

/**
 * GamePlus 服务器请求（POST）。postBody 原样作为请求体（表单串、3DES 或 RSA 密文）。
 */
public class GLPostRequest extends GLRequest {
	private final String postBody;
	private final String sign;

	public GLPostRequest(String url, String postBody, String sign) {
		super(url);
		this.postBody = postBody == null ? "" : postBody;
		this.sign = sign == null ? "" : sign;
	}

	@Override
	protected String body() {
		return postBody;
	}

	@Override
	protected String sign() {
		return sign;
	}
}
