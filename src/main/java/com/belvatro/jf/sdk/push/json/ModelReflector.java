package com.belvatro.jf.sdk.push.json;

import java.lang.reflect.Field;

/** Sets a model's field from a JSON string value, converting it to the field's type. */
public class ModelReflector {

	public static void setProperty(Object model, String key, String value) {
		Class<?> cls = model.getClass();
		while (cls != null && cls != Object.class) {
			try {
				Field field = cls.getDeclaredField(key);
				field.setAccessible(true);
				field.set(model, convert(field.getType(), value));
				return;
			} catch (NoSuchFieldException e) {
				cls = cls.getSuperclass();
			} catch (Exception e) {
				return;
			}
		}
	}

	private static Object convert(Class<?> type, String value) {
		if (type == String.class) return value;
		if (type == int.class || type == Integer.class) return Integer.valueOf(value);
		if (type == long.class || type == Long.class) return Long.valueOf(value);
		if (type == boolean.class || type == Boolean.class) return Boolean.valueOf(value);
		if (type == double.class || type == Double.class) return Double.valueOf(value);
		if (type == float.class || type == Float.class) return Float.valueOf(value);
		return value;
	}
}
