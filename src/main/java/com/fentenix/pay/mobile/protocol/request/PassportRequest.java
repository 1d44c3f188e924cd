package com.fentenix.pay.mobile.protocol.request;

public class PassportRequest extends BaseRequest {

	public PassportRequest() {
		commandId = 1;
	}
}
