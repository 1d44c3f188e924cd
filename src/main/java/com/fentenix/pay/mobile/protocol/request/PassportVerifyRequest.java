package com.fentenix.pay.mobile.protocol.request;

public class PassportVerifyRequest extends BaseRequest {

	public PassportVerifyRequest() {
		commandId = 8;
	}
}
