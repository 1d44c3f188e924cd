package com.fentenix.pay.mobile.iapppaysecservice.res2jar;

import android.content.Context;

/**
 * 同 StringResources
 */
public final class ResourceUtil {

	public static void init(Context ctx) {
		StringResources.init(ctx);
	}

	public static String getString(String name, Object... args) {
		return StringResources.getString(name, args);
	}
}
