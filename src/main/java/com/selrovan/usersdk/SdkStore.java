package com.selrovan.usersdk;

import android.content.SharedPreferences;
import android.util.Base64;

public class SdkStore {

	static SharedPreferences prefs() {
		return SdkInit.context.getSharedPreferences("yyh_sdk", 0);
	}

	public static String encode(String value) {
		return Base64.encodeToString(value.getBytes(), Base64.NO_WRAP);
	}

	public static String decode(String value) {
		return new String(Base64.decode(value, Base64.NO_WRAP));
	}

	public static long getLong(String key, long def) {
		return prefs().getLong(key, def);
	}

	public static void putLong(String key, long value) {
		prefs().edit().putLong(key, value).commit();
	}

	public static boolean getBoolean(String key, boolean def) {
		return prefs().getBoolean(key, def);
	}

	static void putBoolean(String key, boolean value) {
		prefs().edit().putBoolean(key, value).commit();
	}
}
