package com.fentenix.pay.mobile.iapppaysecservice.utils;

/**
 * 界面布局方式（landscape 同 isLandscape）
 */
public final class LayoutFlags {
	public static boolean isLandscape;
	public static boolean landscape;
	public static boolean isHubLayout;
	public static boolean isCompact;
	public static boolean useDefaultMargins = true;
}
