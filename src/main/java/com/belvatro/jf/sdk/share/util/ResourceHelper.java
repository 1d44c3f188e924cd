package com.belvatro.jf.sdk.share.util;

import android.content.Context;

/** Looks resources up by name, so the SDK works inside any host package. */
public class ResourceHelper {

	public static int string2id(Context context, String name) {
		return id(context, name, "string");
	}

	public static int layout2id(Context context, String name) {
		return id(context, name, "layout");
	}

	public static int view2id(Context context, String name) {
		return id(context, name, "id");
	}

	public static int integer2id(Context context, String name) {
		return id(context, name, "integer");
	}

	private static int id(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
