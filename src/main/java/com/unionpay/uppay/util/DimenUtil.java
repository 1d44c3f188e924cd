package com.unionpay.uppay.util;

import android.util.DisplayMetrics;

/** Scales sizes laid out for a 480 x 800 screen to the device. */
public final class DimenUtil {
	public static int displayWidth = 480;
	public static int displayHeight = 800;
	public static int itemSpacing = 10;

	public static void init(DisplayMetrics dm) {
		displayWidth = dm.widthPixels;
		displayHeight = dm.heightPixels;
		itemSpacing = scaleY(10);
	}

	public static int scaleX(int x) {
		return x * displayWidth / 480;
	}

	public static int scaleY(int y) {
		return y * displayHeight / 800;
	}

	/** Text sizes are in sp already. */
	public static int scaleText(int size) {
		return size;
	}
}
