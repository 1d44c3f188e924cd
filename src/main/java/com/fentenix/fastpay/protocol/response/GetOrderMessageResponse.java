package com.fentenix.fastpay.protocol.response;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 订单信息，金额单位为分
 */
public class GetOrderMessageResponse implements Serializable {
	private static final long serialVersionUID = 1L;

	public String orderId;
	public int amount;

	public void parse(JSONObject json) {
		orderId = json.optString("orderId");
		amount = json.optInt("amount");
	}
}
