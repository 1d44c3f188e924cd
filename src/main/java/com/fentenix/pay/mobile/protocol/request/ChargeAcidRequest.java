package com.fentenix.pay.mobile.protocol.request;

public class ChargeAcidRequest extends BaseRequest {

	public ChargeAcidRequest() {
		commandId = 1025;
	}
}
