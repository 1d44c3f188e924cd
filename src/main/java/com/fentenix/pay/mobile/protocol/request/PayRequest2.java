package com.fentenix.pay.mobile.protocol.request;

import org.json.JSONException;
import org.json.JSONObject;

public class PayRequest2 extends BaseRequest {

	public String transId;
	public String feeId;
	public String appId;
	public String desc;
	public String bindId;
	public int chargePrice;
	public int price;
	public int payType;
	public int amount;
	public int feeMode;
	public int requestType;

	public PayRequest2() {
		commandId = 514;
	}

	@Override
	protected void fillBody(JSONObject body) throws JSONException {
		put(body, "TransID", transId);
		put(body, "FeeID", feeId);
		put(body, "AppID", appId);
		put(body, "Desc", desc);
		put(body, "BindID", bindId);
		put(body, "ChargePrice", chargePrice);
		put(body, "Price", price);
		put(body, "PayType", payType);
		put(body, "Amount", amount);
		put(body, "FeeMode", feeMode);
		put(body, "RequestType", requestType);
	}
}
