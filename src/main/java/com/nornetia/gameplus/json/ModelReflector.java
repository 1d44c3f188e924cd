package com.nornetia.gameplus.json;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** 按 JSON 键名（不分大小写）调用模型的 setter 或设置同名字段。 */
public class ModelReflector {

	public static void setProperty(Object model, String key, String value) {
		try {
			for (Method m : model.getClass().getMethods()) {
				if (m.getParameterTypes().length == 1 && m.getName().equalsIgnoreCase("set" + key)) {
					m.invoke(model, convert(m.getParameterTypes()[0], value));
					return;
				}
			}
			for (Field f : model.getClass().getDeclaredFields()) {
				if (f.getName().equalsIgnoreCase(key)) {
					f.setAccessible(true);
					f.set(model, convert(f.getType(), value));
					return;
				}
			}
		} catch (Exception e) {
			// 类型不符的键跳过
		}
	}

	private static Object convert(Class<?> type, String value) {
		if (type == int.class || type == Integer.class) return Integer.parseInt(value);
		if (type == long.class || type == Long.class) return Long.parseLong(value);
		if (type == boolean.class || type == Boolean.class) return Boolean.parseBoolean(value) || "1".equals(value);
		return value;
	}
}
