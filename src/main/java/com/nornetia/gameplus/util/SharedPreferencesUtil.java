package com.nornetia.gameplus.util;

import android.content.Context;
import android.content.SharedPreferences;

/** SDK 的本地保存项（gl_* 登录信息、激活标志等）。 */
public class SharedPreferencesUtil {
	private static final String NAME = "gameplus";

	private static SharedPreferences prefs(Context ctx) {
		return ctx.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static String getSharedPreferencesValue(Context ctx, String key, String def) {
		return prefs(ctx).getString(key, def);
	}

	public static boolean getSharedPreferencesValue(Context ctx, String key, boolean def) {
		return prefs(ctx).getBoolean(key, def);
	}

	public static void setSharedPreferences(Context ctx, String key, String value) {
		prefs(ctx).edit().putString(key, value).commit();
	}

	public static void setSharedPreferences(Context ctx, String key, boolean value) {
		prefs(ctx).edit().putBoolean(key, value).commit();
	}
}
