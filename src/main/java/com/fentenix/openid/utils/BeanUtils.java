package com.fentenix.openid.utils;

import java.lang.reflect.Field;

public class BeanUtils {

	/** 设置对象 (含父类) 的字段值, 字段不存在时忽略 */
	public static void setFieldValue(Object target, String name, Object value) {
		for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				f.set(target, value);
				return;
			} catch (NoSuchFieldException e) {
				// 查找父类
			} catch (Exception e) {
				LogUtil.e("setFieldValue " + name + ": " + e);
				return;
			}
		}
	}
}
