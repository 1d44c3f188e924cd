/*
 * Holds mutable process-wide switches that other SDK classes read directly, such as the
 * crash-report switch checked by GamePlusExceptionHandler and the layout and close-after-login
 * switches checked by LoadingActivity.
 */
package com.nornetia.gameplus.config;

/**
 * <p>
 * 功能描述：SDK全局静态配置信息类。
 */
public class Assembly {
	public static boolean showDebugLog = false;
	/**
	 * When false, a crash is still logged and passed on to the previous handler, but no report is
	 * posted.
	 */
	public static boolean sendReportWhenCrash = true;
	public static String orientation = "-1";
	public static String transparent = "1";
	public static String allowGuest = "1";
	/** 是否支援Unity引擎，true为支援，false为不支援。 */
	public static boolean supportUnity3D = true;
	/** 是否支援该登陆方式，true为支援，false为不支援 */
	public static boolean supportSndaLogin = false;
	/** 是否游客包支援子账号登陆的标示 */
	public final static boolean guestSubLoginEnable = false;

	/** 向SDK传递屏幕旋转信息的字段。 */
	public static boolean isPortrait = false;
	/** 向SDK传递横屏模式风格的字段。 */
	public static boolean isFullscreen = false;
	/** 向SDK传递应用全屏模式的字段，true为应用全屏，false为使用状态栏。 */
	public static boolean appFullScreen = false;
	/** 帐号登陆后自动关闭泡泡窗，true为关闭，false为不关闭。 */
	public static boolean closeLoadingWindowAfterLogin = true;

	public static int showGAPPEnable = 1;
}
