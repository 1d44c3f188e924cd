package com.fentenix.pay.mobile.iapppaysecservice.utils;

/**
 * 同 LogUtil2
 */
public final class LogUtil {
	public static void log(String tag, String method, String msg) {
		LogUtil2.log(tag, method, msg);
	}
}
