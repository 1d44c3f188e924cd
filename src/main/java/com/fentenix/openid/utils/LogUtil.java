package com.fentenix.openid.utils;

import android.util.Log;

public class LogUtil {
	public static void e(String msg) {
		Log.e("openid", String.valueOf(msg));
	}
}
