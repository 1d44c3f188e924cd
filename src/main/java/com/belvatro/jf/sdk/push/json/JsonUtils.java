/*
 * Thin JSON helpers: the bind methods hand the argument's toString() to ObjectMapper, and getValue
 * pulls one top-level value out of a JSON object string.
 */
package com.belvatro.jf.sdk.push.json;

import com.belvatro.jf.sdk.push.util.PushLog;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

	public static Object bindData(Object model, Class modelClass) {
		return ObjectMapper.bindModel(model.toString(), modelClass);
	}

	public static List bindDataList(Object model, Class modelClass) {
		return ObjectMapper.bindModelList(model.toString(), modelClass);
	}

	public static Map bindDataToModel(String string) {
		return ObjectMapper.bindDataToMap(string);
	}

	/**
	 * Returns null unless the text starts with "{", ends with "}", parses, and holds the key. Keys
	 * match case-insensitively and the first match wins, so "{\"Code\":5}" with key "code" gives
	 * "5". Nested objects come back as JSON text.
	 */
	public static String getValue(String jsonline, String key) {
		String value = null;
		if (jsonline == null || key == null || !jsonline.startsWith("{")
				|| !jsonline.endsWith("}"))
			return value;
		try {
			JSONObject jo = new JSONObject(jsonline);
			Iterator iter = jo.keys();
			while (iter.hasNext()) {
				String item = iter.next().toString();
				if (item.equalsIgnoreCase(key)) {
					value = jo.get(item).toString();
					break;
				}
			}
		} catch (JSONException e) {
			PushLog.exception(e.getMessage());
		}
		return value;
	}
}
