package com.fentenix.pay.mobile.protocol.request;

import org.json.JSONException;
import org.json.JSONObject;

public class PricingRequest extends BaseRequest {

	public String waresId;
	public int chargePoint;
	public int quantity;
	public int price;
	public String exOrderNo;
	public String signValue;
	public int usedTimes;
	public String cpPrivateInfo;
	public String notifyUrl;
	public String acid;
	public String userKey;

	public PricingRequest() {
		commandId = 258;
	}

	public void setWaresId(String waresId) {
		this.waresId = waresId;
	}

	public void setChargePoint(int chargePoint) {
		this.chargePoint = chargePoint;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public void setExOrderNo(String exOrderNo) {
		this.exOrderNo = exOrderNo;
	}

	public void setSignValue(String signValue) {
		this.signValue = signValue;
	}

	public void setUsedTimes(int usedTimes) {
		this.usedTimes = usedTimes;
	}

	public void setCpPrivateInfo(String cpPrivateInfo) {
		this.cpPrivateInfo = cpPrivateInfo;
	}

	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}

	public void setAcid(String acid) {
		this.acid = acid;
	}

	public void setUserKey(String userKey) {
		this.userKey = userKey;
	}

	@Override
	protected void fillBody(JSONObject body) throws JSONException {
		put(body, "WaresID", waresId);
		put(body, "ChargePoint", chargePoint);
		put(body, "Quantity", quantity);
		put(body, "Price", price);
		put(body, "ExOrderNo", exOrderNo);
		put(body, "SignValue", signValue);
		put(body, "UsedTimes", usedTimes);
		put(body, "CpPrivateInfo", cpPrivateInfo);
		put(body, "NotifyUrl", notifyUrl);
		put(body, "ACID", acid);
		put(body, "UserKey", userKey);
	}
}
