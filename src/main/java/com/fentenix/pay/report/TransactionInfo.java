package com.fentenix.pay.report;

/**
 * 一次交易的统计信息
 */
public class TransactionInfo {
	public String transFlag, appUseSeq, waresId, acid, transSeq, resultFlag, pricingTransId, feeId;
	public int chargePoint, localPricing, pricingFlag, finalPrice, payType;
}
