package com.unionpay.uppay.model;

import android.util.DisplayMetrics;

import com.unionpay.uppay.util.DimenUtil;

/** Sizes in pixels, worked out from the display in PayActivity. */
public final class Dimens {
	public static int screenWidth, screenHeight;
	public static int titleBarHeight, buttonHeight, buttonMargin;
	public static int margin, padding, pageMargin, marginUnit;
	public static int sectionMargin, marginLarge, itemMargin;
	public static int smallButtonWidth, smallButtonHeight, contentLeftMargin, iconSize;

	public static void init(DisplayMetrics dm) {
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		DimenUtil.init(dm);
		titleBarHeight = DimenUtil.scaleY(80);
		buttonHeight = DimenUtil.scaleY(72);
		buttonMargin = DimenUtil.scaleY(10);
		margin = padding = pageMargin = marginUnit = DimenUtil.scaleX(15);
		sectionMargin = marginLarge = itemMargin = DimenUtil.scaleY(25);
		smallButtonWidth = DimenUtil.scaleX(130);
		smallButtonHeight = DimenUtil.scaleY(56);
		contentLeftMargin = DimenUtil.scaleX(20);
		iconSize = DimenUtil.scaleX(48);
	}
}
