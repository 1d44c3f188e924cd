package com.fentenix.fastpay.protocol.response;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 支付要素（绑定卡）信息
 */
public class GetItemsMessageResponse implements Serializable {
	private static final long serialVersionUID = 1L;

	public String cardNo;
	public String bankCardInfo;

	public void parse(JSONObject json) {
		cardNo = json.optString("cardNo");
		bankCardInfo = json.optString("bankCardInfo");
	}
}
