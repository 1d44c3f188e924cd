package com.fentenix.pay.mobile.protocol.request;

public class PayConfirmRequest extends BaseRequest {

	public PayConfirmRequest() {
		commandId = 273;
	}
}
