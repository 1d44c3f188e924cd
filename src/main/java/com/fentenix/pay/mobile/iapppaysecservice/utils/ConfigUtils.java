package com.fentenix.pay.mobile.iapppaysecservice.utils;

import android.content.Context;

import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResources;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * 资源包版本与支付配置：下载的资源包解压到 files 下的 config.properties（getConfig）与随包的 assets/pay_config.properties（getInnerConfig）
 */
public final class ConfigUtils {

	private static volatile Properties config = new Properties();
	private static Properties inner = new Properties();

	public static void load() {
		Context ctx = StringResources.getContext();
		config = ctx == null ? new Properties() : read(new File(ctx.getFilesDir(), "config.properties"));
		inner = new Properties();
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
			p.load(new InputStreamReader(in, "UTF-8"));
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
