package com.fentenix.pay.mobile.protocol.request;

public class PassportUpdateRequest extends BaseRequest {

	public PassportUpdateRequest() {
		commandId = 3;
	}
}
