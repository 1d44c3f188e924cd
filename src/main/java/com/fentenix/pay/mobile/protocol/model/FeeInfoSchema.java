package com.fentenix.pay.mobile.protocol.model;

/**
 * 计费策略（FeeinfoList 的一项）。schema / data 两个同名类的成员也在这里。
 */
public class FeeInfoSchema {

	public String feeId, feeUrl, feeTip;
	public int feeType, price, count, unit;

	public FeeInfoSchema() {
	}

	public FeeInfoSchema(byte feeType) {
		this.feeType = feeType;
	}

	public int getFeeType() {
		return feeType;
	}

	public int getFeeMode() {
		return feeType;
	}

	public int getPrice() {
		return price;
	}

	public int getBasePrice() {
		return price;
	}

	public String getFeeDesc() {
		return feeTip;
	}

	/** 上报支付时的计费信息：FeeID|FeeType|Price */
	public String getFeeInfoStr() {
		return feeId + "|" + feeType + "|" + price;
	}

	@Override
	public String toString() {
		return "FeeID:" + feeId + " FeeType:" + feeType + " Price:" + price + " Count:" + count + " Unit:" + unit;
	}
}
