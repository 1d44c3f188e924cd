package com.belvatro.jf.sdk.push.json;

import com.belvatro.jf.sdk.push.util.PushLog;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.c.b_2;
import org.c.c;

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

	public static String getValue(String jsonline, String key) {
		String value = null;
		if (jsonline == null || key == null || !jsonline.startsWith("{")
				|| !jsonline.endsWith("}"))
			return value;
		try {
			c jo = new c(jsonline);
			Iterator iter = jo.a();
			while (iter.hasNext()) {
				String item = iter.next().toString();
				if (item.equalsIgnoreCase(key)) {
					value = jo.a(item).toString();
					break;
				}
			}
		} catch (b_2 e) {
			PushLog.exception(e.getMessage());
		}
		return value;
	}
}
