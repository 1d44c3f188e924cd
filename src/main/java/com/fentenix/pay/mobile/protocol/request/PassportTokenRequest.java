package com.fentenix.pay.mobile.protocol.request;

public class PassportTokenRequest extends BaseRequest {

	public PassportTokenRequest() {
		commandId = 17;
	}
}
