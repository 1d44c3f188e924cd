package com.fentenix.pay.mobile.protocol.request;

public class PassportKeyRequest extends BaseRequest {

	public PassportKeyRequest() {
		commandId = 770;
	}
}
