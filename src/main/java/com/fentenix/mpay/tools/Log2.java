package com.fentenix.mpay.tools;

import com.fentenix.pay.mobile.iapppaysecservice.utils.LogUtil2;

/**
 * mpay 日志（同 LogUtil2）
 */
public final class Log2 {

	public static void log(String msg, String detail) {
		LogUtil2.log("mpay", msg, detail);
	}
}
