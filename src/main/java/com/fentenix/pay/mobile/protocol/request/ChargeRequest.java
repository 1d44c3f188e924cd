package com.fentenix.pay.mobile.protocol.request;

import org.json.JSONException;
import org.json.JSONObject;

public class ChargeRequest extends BaseRequest {

	public int payType;
	public int amount;
	public int cardAmount;
	public int price;
	public String transId;
	public String cardNo;
	public String cardPwd;
	public String cardType;
	public String pcId;
	public String pmId;
	public String pricingId;

	public ChargeRequest() {
		commandId = 513;
	}

	@Override
	protected void fillBody(JSONObject body) throws JSONException {
		put(body, "PayType", payType);
		put(body, "Amount", amount);
		put(body, "CardAmount", cardAmount);
		put(body, "Price", price);
		put(body, "TransID", transId);
		put(body, "CardNo", cardNo);
		put(body, "CardPwd", cardPwd);
		put(body, "CardType", cardType);
		put(body, "PcID", pcId);
		put(body, "PmID", pmId);
		put(body, "PricingID", pricingId);
	}
}
