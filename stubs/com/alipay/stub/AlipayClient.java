/*
 * Stand-in for the Alipay client (the com.alipay.android.app app, outside code, not available), a billing
 * service: takes the order AlipayTask builds and answers the result string PayActivity.onHandler parses,
 * resultStatus={..};memo={..};result={..}. Unpaid (4000) unless a test calls setPaid(true).
 */
package com.alipay.stub;

public class AlipayClient {

	private static volatile boolean paid;
	private static volatile String lastOrder;

	/** a test's own call: the orders that follow are paid */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	/** the last order handed to the client, or null */
	public static String lastOrder() {
		return lastOrder;
	}

	public static String pay(String order) {
		lastOrder = order;
		if (paid) {
			return "resultStatus={9000};memo={};result={" + order + "&success=\"true\"}";
		}
		return "resultStatus={4000};memo={订单未支付};result={" + order + "}";
	}
}
