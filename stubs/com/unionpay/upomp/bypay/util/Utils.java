/*
 * Stand-in for the UnionPay UPOMP plug-in's settings (outside SDK, not available).
 */
package com.unionpay.upomp.bypay.util;

public class Utils {

	/** The host app's package, used by the plug-in to return to it (the stand-in never returns) */
	public static void setPackageName(String name) {
	}
}
