package com.fentenix.pay.mobile.iapppaysecservice.core;

/**
 * 一次收银的会话状态（constants、payment、order 包里的 PayConstants 以及 net.PayConfig / net.PaySession 的 appId 同它）
 */
public final class PayConstants {
	public static String currentTransId = "";
	public static String appId = "";
	public static int feeMode;
	public static boolean isAlipayCharge;
	public static int alipayAmount;
	public static String alipayTransId = "";
	public static String cachedData = "";
}
