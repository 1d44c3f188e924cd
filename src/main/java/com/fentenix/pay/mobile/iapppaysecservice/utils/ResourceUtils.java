package com.fentenix.pay.mobile.iapppaysecservice.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResources;

import java.io.File;

/**
 * 同 StringResources（getText、getLabel、getTitle 同 getString）
 */
public final class ResourceUtils {

	public static int getId(String name) {
		return StringResources.getId(name);
	}

	public static String getString(String name, Object... args) {
		return StringResources.getString(name, args);
	}

	public static String getText(String name) {
		return getString(name);
	}

	public static String getLabel(String name) {
		return getString(name);
	}

	public static String getTitle(String name) {
		return getString(name);
	}

	public static Drawable getDrawable(String name) {
		return StringResources.getInstance(null).getDrawable(name);
	}

	/** 下载的资源所在目录：files/pay_res */
	public static String getResourceDir() {
		Context ctx = StringResources.getContext();
		File files = ctx == null ? new File(System.getProperty("java.io.tmpdir")) : ctx.getFilesDir();
		return new File(files, "pay_res").getAbsolutePath();
	}
}
