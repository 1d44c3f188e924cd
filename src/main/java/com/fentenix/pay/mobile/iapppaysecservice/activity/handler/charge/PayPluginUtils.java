package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.charge;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.Iterator;

/** 把 JSON 串的同名键填进对象的公有字段 */
public final class PayPluginUtils {

	public static Object parseJson(Object json, Class<?> cls) throws Exception {
		if (json == null) {
			return null;
		}
		JSONObject o = new JSONObject(json.toString());
		Object bean = cls.newInstance();
		for (Iterator<String> keys = o.keys(); keys.hasNext();) {
			String key = keys.next();
			for (Field f : cls.getFields()) {
				if (f.getName().equalsIgnoreCase(key) && f.getType() == String.class) {
					f.set(bean, o.getString(key));
				}
			}
		}
		return bean;
	}
}
