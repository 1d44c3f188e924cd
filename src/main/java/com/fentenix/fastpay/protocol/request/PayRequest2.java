package com.fentenix.fastpay.protocol.request;

import com.fentenix.fastpay.exception.FastPayAuthException;
import com.fentenix.fastpay.protocol.data.PayParam;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付请求：订单号和用户填写的支付参数
 */
public class PayRequest2 {
	public String orderId;
	public List<PayParam> params;

	public String toJson() throws JSONException, FastPayAuthException {
		JSONObject values = new JSONObject();
		for (PayParam param : params) {
			values.put(param.key, param.value);
		}
		JSONObject json = new JSONObject();
		json.put("command", "pay");
		json.put("orderId", orderId);
		json.put("params", values);
		return json.toString();
	}
}
