package com.belvatro.jf.sdk.share.util;

import android.util.Log;

public class ShareLog {

	private static final String TAG = "ShareSdk";
	public static boolean enabled = true;

	public static void verbose(String tag, String msg) {
		if (enabled) Log.v(tag, "" + msg);
	}

	public static void debug(String tag, String msg) {
		if (enabled) Log.d(tag, "" + msg);
	}

	public static void info(String tag, String msg) {
		if (enabled) Log.i(tag, "" + msg);
	}

	public static void warn(String tag, String msg) {
		if (enabled) Log.w(tag, "" + msg);
	}

	public static void error(String tag, String msg) {
		if (enabled) Log.e(tag, "" + msg);
	}

	public static void println(String msg) {
		if (enabled) Log.i(TAG, "" + msg);
	}

	public static void exception(String tag, Throwable e) {
		if (enabled) Log.e(tag, "" + e, e);
	}

	public static void exception(String tag, String msg, Throwable e) {
		if (enabled) Log.e(tag, "" + msg, e);
	}

	public static void exception(String msg) {
		if (enabled) Log.e(TAG, "" + msg);
	}
}
