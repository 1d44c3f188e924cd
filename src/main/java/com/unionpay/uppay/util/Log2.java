package com.unionpay.uppay.util;

import android.util.Log;

public final class Log2 {
	public static void log(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void debug(String tag, String msg) {
		Log.d(tag, msg);
	}
}
