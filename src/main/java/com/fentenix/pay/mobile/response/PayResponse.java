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
		if (resultCode == 0) {
			if (body == null)
				throw new ResponseException("body is null");
			if (!body.isNull("SN"))
				sn = body.getString("SN");
			if (!body.isNull("TransID"))
				transId = body.getString("TransID");
			if (!body.isNull("OrderID"))
				orderId = body.getString("OrderID");
			if (!body.isNull("PayData"))
				payData = body.getString("PayData");
			if (!body.isNull("TradeNo"))
				tradeNo = body.getString("TradeNo");
		}
	}
}
