package com.nornetia.gameplus.util;

import android.content.Context;

/** 按名字查资源 id。 */
public class ResourceUtil {

	public static int getLayoutId(Context ctx, String name) { return get(ctx, name, "layout"); }
	public static int getId(Context ctx, String name) { return get(ctx, name, "id"); }
	public static int getStringId(Context ctx, String name) { return get(ctx, name, "string"); }
	public static int getStyleId(Context ctx, String name) { return get(ctx, name, "style"); }
	public static int getDrawableId(Context ctx, String name) { return get(ctx, name, "drawable"); }

	private static int get(Context ctx, String name, String type) {
		return ctx.getResources().getIdentifier(name, type, ctx.getPackageName());
	}
}
