package com.fentenix.pay.mobile.iapppaysecservice.res2jar;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * 按名字取字符串、字符串数组、图片和 view id 的唯一登记处（ResourceUtils、ResourceLoader、ResourceUtil 同它）。
 * 字符串和图片先取下载的资源目录（strings.properties、名字.png），再取应用资源里的同名项；
 * id 与 Id_List 的同名常量相同，其他名字第一次用到时分配。
 */
public final class StringResources {

	private static final StringResources instance = new StringResources();
	private static final Map<String, Integer> ids = new HashMap<String, Integer>();
	private static int nextId = Id_List.ID_BASE + 0x1000;
	private static Context context;
	private static Properties strings = new Properties();

	static {
		for (Field f : Id_List.class.getFields()) {
			if (Modifier.isStatic(f.getModifiers()) && f.getType() == int.class && !"ID_BASE".equals(f.getName())) {
				try {
					ids.put(f.getName(), f.getInt(null));
				} catch (IllegalAccessException e) {
					// public constants
				}
			}
		}
	}

	public static void setContext(Context ctx) {
		if (ctx != null) {
			context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
		}
	}

	public static void init(Context ctx) {
		setContext(ctx);
		if (strings.isEmpty()) {
			load(ctx);
		}
	}

	/** 读入下载的资源目录里的字符串 */
	public static void load(Context ctx) {
		setContext(ctx);
		Properties p = new Properties();
		File f = new File(ResourceUtils.getResourceDir(), "strings.properties");
		if (f.exists()) {
			try {
				Reader r = new InputStreamReader(new FileInputStream(f), "UTF-8");
				try {
					p.load(r);
				} finally {
					r.close();
				}
			} catch (Exception e) {
				p.clear();
			}
		}
		strings = p;
	}

	public static StringResources getInstance(Context ctx) {
		init(ctx);
		return instance;
	}

	public static StringResources from(Context ctx) {
		return getInstance(ctx);
	}

	public static Context getContext() {
		return context;
	}

	public static synchronized int getId(String name) {
		Integer id = ids.get(name);
		if (id == null) {
			id = nextId++;
			ids.put(name, id);
		}
		return id;
	}

	public static int idOf(String name) {
		return getId(name);
	}

	public static String getString(String name, Object... args) {
		String s = strings.getProperty(name);
		if (s == null && context != null) {
			int res = context.getResources().getIdentifier(name, "string", context.getPackageName());
			if (res != 0) {
				s = context.getString(res);
			}
		}
		if (s == null) {
			s = name;
		}
		if (args != null && args.length > 0) {
			try {
				s = String.format(s, args);
			} catch (Exception e) {
				// the text is shown without its arguments
			}
		}
		return s;
	}

	public static String[] getStringArray(String name) {
		String s = strings.getProperty(name);
		if (s != null) {
			return s.split("\\|");
		}
		if (context != null) {
			int res = context.getResources().getIdentifier(name, "array", context.getPackageName());
			if (res != 0) {
				return context.getResources().getStringArray(res);
			}
		}
		return new String[0];
	}

	public int getDrawableRes(String name) {
		return context == null ? 0 : context.getResources().getIdentifier(name, "drawable", context.getPackageName());
	}

	public Drawable getDrawable(String name) {
		File f = new File(ResourceUtils.getResourceDir(), name + ".png");
		if (f.exists() && context != null) {
			return new BitmapDrawable(context.getResources(), f.getAbsolutePath());
		}
		int res = getDrawableRes(name);
		return res == 0 ? null : context.getResources().getDrawable(res, null);
	}
}
