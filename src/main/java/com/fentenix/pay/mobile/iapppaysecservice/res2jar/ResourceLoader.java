package com.fentenix.pay.mobile.iapppaysecservice.res2jar;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 同 StringResources
 */
public final class ResourceLoader {

	private static final ResourceLoader instance = new ResourceLoader();

	public static ResourceLoader getInstance(Context ctx) {
		StringResources.init(ctx);
		return instance;
	}

	public Drawable getDrawable(String name) {
		return StringResources.getInstance(null).getDrawable(name);
	}

	public static int getIdByName(String name) {
		return StringResources.getId(name);
	}

	public static String getString(String name, Object... args) {
		return StringResources.getString(name, args);
	}
}
