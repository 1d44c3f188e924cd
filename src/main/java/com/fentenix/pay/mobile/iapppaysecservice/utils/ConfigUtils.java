package com.fentenix.pay.mobile.iapppaysecservice.utils;

import android.content.Context;

import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResources;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 资源包版本等配置：下载的资源目录里的 config.properties（getConfig）与随包的 assets/pay_config.properties（getInnerConfig）
 */
public final class ConfigUtils {

	private static Properties config = new Properties();
	private static Properties inner = new Properties();

	public static void load() {
		config = read(new File(ResourceUtils.getResourceDir(), "config.properties"));
		inner = new Properties();
		Context ctx = StringResources.getContext();
		if (ctx != null) {
			try {
				fill(inner, ctx.getAssets().open("pay_config.properties"));
			} catch (Exception e) {
				inner.clear();
			}
		}
	}

	private static Properties read(File f) {
		Properties p = new Properties();
		if (f.exists()) {
			try {
				fill(p, new FileInputStream(f));
			} catch (Exception e) {
				p.clear();
			}
		}
		return p;
	}

	private static void fill(Properties p, InputStream in) throws IOException {
		try {
			p.load(in);
		} finally {
			in.close();
		}
	}

	public static String getConfig(String key) {
		return config.getProperty(key);
	}

	public static String getInnerConfig(String key) {
		return inner.getProperty(key);
	}
}
