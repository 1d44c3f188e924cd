package com.fentenix.pay.mobile.response;

import org.json.JSONException;

public class PayResponse extends BaseResponse {

	public String sn;
	public String transId;
	public String orderId;
	public String payData;
	public String tradeNo;

	public PayResponse() {
		cmd = 0x8202;
	}

	@Override
	public void parse(String str) throws JSONException, ResponseException {
		super.parse(str);
		if (okBody() != null) {
			sn = str(body, "SN", sn);
			transId = str(body, "TransID", transId);
			orderId = str(body, "OrderID", orderId);
			payData = str(body, "PayData", payData);
			tradeNo = str(body, "TradeNo", tradeNo);
		}
	}
}
