package com.fentenix.fastpay.protocol.data;

/**
 * 支付参数（键值对），如 Name、CVN2、PhoneNum
 */
public class PayParam {
	public String key;
	public String value;

	@Override
	public String toString() {
		return key + "=" + value;
	}
}
