package com.belvatro.jf.sdk.push.util;

import android.util.Log;

import com.belvatro.jf.sdk.push.config.Config;

public class PushLog {

	private static final String TAG = "PushSdk";

	public static void debug(String tag, String msg) {
		if (Config.showDebugLog) Log.d(tag, "" + msg);
	}

	public static void info(String tag, String msg) {
		if (Config.showDebugLog) Log.i(tag, "" + msg);
	}

	public static void warn(String tag, String msg) {
		if (Config.showDebugLog) Log.w(tag, "" + msg);
	}

	public static void error(String tag, String msg) {
		if (Config.showDebugLog) Log.e(tag, "" + msg);
	}

	public static void println(String msg) {
		if (Config.showDebugLog) Log.i(TAG, "" + msg);
	}

	public static void exception(String tag, Throwable e) {
		if (Config.showDebugLog) Log.e(tag, "" + e, e);
	}

	public static void exception(String msg) {
		if (Config.showDebugLog) Log.e(TAG, "" + msg);
	}
}
