package com.fentenix.pay.mobile.iapppaysecservice.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 键值文件（配置 pay_keyfile、临时密钥 pay_tmpkeyfile、计费缓存 pay_feefile）。
 * getValue 同 getString；SecureString 以内置密钥加密保存。
 * pay_keyfile 里没有的键取自下载的资源配置 config.properties（ConfigUtils.getConfig）。
 */
public class KeyFileHelper {

	public static final String DEFAULT_FILE = "pay_keyfile";

	private final SharedPreferences prefs;
	private final boolean config;

	public KeyFileHelper(Context ctx) {
		this(ctx, DEFAULT_FILE);
	}

	public KeyFileHelper(Context ctx, String fileName) {
		prefs = ctx.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		config = DEFAULT_FILE.equals(fileName);
	}

	public String getString(String key, String def) {
		String c = config ? ConfigUtils.getConfig(key) : null;
		return prefs.getString(key, c == null ? def : c);
	}

	public String getValue(String key, String def) {
		return getString(key, def);
	}

	public void putString(String key, String value) {
		prefs.edit().putString(key, value).commit();
	}

	public int getInt(String key, int def) {
		return prefs.getInt(key, def);
	}

	public void putInt(String key, int value) {
		prefs.edit().putInt(key, value).commit();
	}

	public boolean getBoolean(String key) {
		return prefs.getBoolean(key, false);
	}

	public void putBoolean(String key, boolean value) {
		prefs.edit().putBoolean(key, value).commit();
	}

	public String getSecureString(String key, String def) {
		String v = prefs.getString(key, null);
		if (v == null) {
			return def;
		}
		String plain = DesProxy.decrypt(v, DesProxy.KEY);
		return plain == null ? def : plain;
	}

	public void putSecureString(String key, String value) {
		putString(key, DesProxy.encrypt(value, DesProxy.KEY));
	}

	public void clear() {
		prefs.edit().clear().commit();
	}
}
