package com.fentenix.pay.mobile.iapppaysecservice.utils;

import android.util.Log;

/**
 * 日志工具（LogUtil、openid LogUtil、mpay Log2 的同一实现）
 */
public final class LogUtil2 {

	public static void log(String tag, String method, String msg) {
		Log.d(tag == null ? "iap" : tag, method + (msg == null ? "" : " " + msg));
	}

	/** 隐去中间部分，只留首尾各 3 位 */
	public static String mask(String s) {
		if (s == null || s.length() <= 6) {
			return s;
		}
		StringBuilder sb = new StringBuilder(s.substring(0, 3));
		for (int i = 3; i < s.length() - 3; i++) {
			sb.append('*');
		}
		return sb.append(s.substring(s.length() - 3)).toString();
	}
}
