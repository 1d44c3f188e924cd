package com.fentenix.fastpay.resource;

import android.content.Context;

/**
 * 按名称查找应用的 Android 资源
 */
public final class ResourceHelper {

	private static int find(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type,
				context.getPackageName());
	}

	public static int getLayoutId(Context context, String name) {
		return find(context, name, "layout");
	}

	public static int getId(Context context, String name) {
		return find(context, name, "id");
	}

	public static int getArrayId(Context context, String name) {
		return find(context, name, "array");
	}

	public static String getString(Context context, String name) {
		return context.getString(find(context, name, "string"));
	}
}
