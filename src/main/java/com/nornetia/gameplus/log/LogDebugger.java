package com.nornetia.gameplus.log;

import android.util.Log;

import com.nornetia.gameplus.config.Assembly;

/** SDK 日志，仅在 Assembly.showDebugLog 打开时输出。 */
public class LogDebugger {
	private static final String TAG = "GamePlus";

	public static void println(String msg) {
		if (Assembly.showDebugLog) Log.i(TAG, "" + msg);
	}

	public static void print(String msg) {
		println(msg);
	}

	public static void info(String tag, String msg) {
		if (Assembly.showDebugLog) Log.i(tag, "" + msg);
	}

	public static void debug(String tag, String msg) {
		if (Assembly.showDebugLog) Log.d(tag, "" + msg);
	}

	public static void error(String tag, String msg) {
		if (Assembly.showDebugLog) Log.e(tag, "" + msg);
	}

	public static void exception(String msg) {
		if (Assembly.showDebugLog) Log.w(TAG, "" + msg);
	}
}
