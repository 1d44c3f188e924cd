/*
 * Stand-in for the UnionPay UPOMP plug-in's result holder (outside SDK, not available).
 * Holds the last answer of the plug-in screen; nothing is ever paid through it.
 */
package com.unionpay.upomp.bypay.util;

public class UPOMP {

	public static volatile String result = "";

	/** A new payment starts: no answer yet */
	public static void init() {
		result = "";
	}

	/** The plug-in's answer xml, e.g. {@code <respCode>0001</respCode>} */
	public static String getPayResult() {
		return result;
	}
}
