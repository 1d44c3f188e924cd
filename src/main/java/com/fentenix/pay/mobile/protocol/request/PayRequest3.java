package com.fentenix.pay.mobile.protocol.request;

import org.json.JSONException;
import org.json.JSONObject;

public class PayRequest3 extends BaseRequest {

	public String payTransId;
	public String transId;
	public String feeInfo;
	public int amount;
	public String flag;

	public PayRequest3() {
		commandId = 515;
	}

	public void setPayTransId(String payTransId) {
		this.payTransId = payTransId;
	}

	public void setTransId(String transId) {
		this.transId = transId;
	}

	public void setFeeInfo(String feeInfo) {
		this.feeInfo = feeInfo;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	/** 未给出支付流水号时沿用计费流水号 */
	public void prepare() {
		if (payTransId == null || "".equals(payTransId)) {
			payTransId = transId;
		}
	}

	@Override
	protected void fillBody(JSONObject body) throws JSONException {
		put(body, "PayTransID", payTransId);
		put(body, "TransID", transId);
		put(body, "FeeInfo", feeInfo);
		put(body, "Amount", amount);
		put(body, "Flag", flag);
	}
}
