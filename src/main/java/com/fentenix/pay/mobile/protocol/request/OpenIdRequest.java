package com.fentenix.pay.mobile.protocol.request;

public class OpenIdRequest extends BaseRequest {

	public OpenIdRequest() {
		commandId = 275;
	}
}
