package com.nornetia.gameplus.util;

import com.nornetia.gameplus.json.ObjectMapper;

import org.json.JSONObject;

public class JsonUtils {

	/** JSON 转模型，格式错误时返回 null */
	public static <T> T bindData(String json, Class<T> type) {
		return ObjectMapper.bindModel(json, type);
	}

	/** 取 JSON 中某个键的值，不存在或格式错误时返回 null */
	public static String getValue(String json, String key) {
		try {
			JSONObject o = new JSONObject(json);
			return o.has(key) ? o.get(key).toString() : null;
		} catch (Exception e) {
			return null;
		}
	}
}
