/*
 * Keeps shared SDK settings as static fields. These are server domains that JVM system properties
 * can override, per-app values filled in at run time, and fixed preference key names. RANDOM_KEY
 * is the key that the login callbacks pass to DESUtil.des3decrypt for server replies.
 */
package com.nornetia.gameplus.config;

import android.os.Environment;

import java.io.File;

/**
 * <p>
 * 功能描述：SDK全局静态配置信息类。
 */
public class Config {
	/** 启动渠道包的判断标志 */
	public static final String KEY_ACTIVATOR_FLAG = "KEY_ACTIVATOR_FLAG";

	/** 用作外网服务的域名 */
	public static String DOMAIN = System.getProperty("gameplus.domain", "http://api.gameplus.example");
	/**
	 * The built-in address is used only when the system property is unset at the moment this class
	 * is first loaded; later property changes have no effect.
	 */
	public static String WEB_DOMAIN = System.getProperty("gameplus.web.domain", "http://api.gameplus.example");

	/** 标识 */
	public static final String GAME_PLUS_ID = "GamePlus";

	public static String APP_ID = "";
	/** 应用的版本号 */
	public static String APP_VERSION = "";
	/** SDK版本号 */
	public static String SDK_VERSION = "";
	/** 游戏引擎 */
	public static String GAME_ENGINE = "android";
	/** 随机因子 */
	public static String RANDOM_KEY = "";
	public static String ThirdLoginType = "woa";
	/** 访问token */
	public static String TOKEN = "";

	/** SDK存放在SD卡中的公共路径 */
	public static final File FILE_SDCARD = Environment.getExternalStorageDirectory();
	/** SDK本地文件存放路径 */
	public static final File FILE_LOCAL = new File(FILE_SDCARD, GAME_PLUS_ID);

	public static final String KEY_LOGIN_AUTOKEY = "gl_autokey";
	public static final String KEY_LOGIN_GUESTID = "gl_guestid";
	public static final String KEY_LOGIN_PHONE = "gl_phone";
	public static final String KEY_LOGIN_TICKET = "gl_ticket";
	public static final String KEY_LOGIN_USERID = "gl_userid";
	public static final String KEY_LAST_LOGIN_SMALL_ACCOUNT = "gl_lastlogin_mallaccount";
	public static final String KEY_LOGIN_SUB_NAME = "gl_subname";
}
