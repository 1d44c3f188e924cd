package com.fentenix.pay.mobile.protocol.request;

public class OpenIdRequestV2 extends BaseRequest {

	public OpenIdRequestV2() {
		commandId = 1026;
	}
}
