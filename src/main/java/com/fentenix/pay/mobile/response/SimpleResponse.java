/*
 * Carries only the base response state, tagged with cmd 0x8008, and adds no parsing.
 */
package com.fentenix.pay.mobile.response;

public final class SimpleResponse extends BaseResponse {

	public SimpleResponse() {
		super();
		cmd = 0x8008;
	}
	
}
