/*
 * Turns JSON text into a reply map, a model instance or a list of models; parse errors are logged
 * and give null.
 */
package com.belvatro.jf.sdk.push.json;

import com.belvatro.jf.sdk.push.util.PushLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ObjectMapper {

	/**
	 * "code" and "data" are required: if either is absent, getString throws and the result is
	 * null. "message" is read after "msg", so it wins when both exist; with neither, the map holds
	 * "".
	 */
	public static Map bindDataToMap(String json_str) {
		try {
			JSONObject ret = new JSONObject(json_str);
			Map map = new HashMap();
			map.put("code", ret.getString("code"));
			String msgStr = "";
			try{
				msgStr = ret.getString("msg");
			}catch(Exception e){}
			try{
				msgStr = ret.getString("message");
			}catch(Exception e){}
			
			map.put("message", msgStr);
			map.put("data", ret.getString("data"));
			return map;
		} catch (JSONException e) {
			PushLog.exception(e.getMessage());
		}
		return null;
	}

	/**
	 * Needs a class with an accessible no-argument constructor. Every top-level key is passed to
	 * ModelReflector.setProperty together with its value's string form.
	 */
	public static Object bindModel(String json_str, Class modelClass) {
		try {
			JSONObject ret = new JSONObject(json_str);
			Object model;
			try {
				model = modelClass.newInstance();
				Iterator iter = ret.keys();
				while (iter.hasNext()) {
					String item = iter.next().toString();
					ModelReflector.setProperty(model, item, ret.get(item)
							.toString());
				}
				return model;
			} catch (IllegalAccessException e) {
				PushLog.exception(e.getMessage());
			} catch (InstantiationException e) {
				PushLog.exception(e.getMessage());
			}
		} catch (JSONException e) {
			PushLog.exception(e.getMessage());
		}
		return null;
	}

	/**
	 * Elements that fail to bind are skipped, so the list can be shorter than the array. Only a
	 * failure to parse the array itself gives null.
	 */
	public static List bindModelList(String json_str, Class modelClass) {
		try {
			JSONArray ret = new JSONArray(json_str);
			List list = new ArrayList();
			for (int i = 0; i < ret.length(); i++) {
				Object model = bindModel(ret.get(i).toString(), modelClass);
				if (model != null)
					list.add(model);
			}
			return list;
		} catch (JSONException e) {
			PushLog.exception(e.getMessage());
		}
		return null;
	}
}
