/*
 * Turns JSON text into model objects, lists of them, or a flat result map. Parse and reflection
 * failures are logged through LogDebugger and give null instead of an exception. bindModelList
 * binds each array element through bindModel.
 */
package com.nornetia.gameplus.json;

import com.nornetia.gameplus.log.LogDebugger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ObjectMapper {
		
	@SuppressWarnings("unchecked")
	public static <T> T bindModel(String jsonString,Class<T> T) {
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(jsonString);
			try {
				// The class needs an accessible no-argument constructor; otherwise the exception
				// is logged and null is returned.
				Object object = T.newInstance();
				Iterator obj = jsonObject.keys();

				while (obj.hasNext()) {
					String key = obj.next().toString();

					// Each value, nested objects and arrays included, is handed to the setter in
					// its string form.
					ModelReflector.setProperty(object, key,
							jsonObject.get(key).toString());
					
				}
				
				return (T) object;
			} catch (IllegalAccessException e) {
				LogDebugger.exception(e.getMessage());
			} catch (InstantiationException e) {
				LogDebugger.exception(e.getMessage());
			}
		} catch (JSONException e) {
			LogDebugger.exception(e.getMessage());
		}
		
		return null;
	}
	
	public static <T> List<T> bindModelList(String jsonString,Class<T> T) {
		JSONArray jsonArray;
		List list = null;
		try {
			jsonArray = new JSONArray(jsonString);
			
			list = new ArrayList();
			for(int i=0;i<jsonArray.length();i++) {
				// Each element is turned back into text and bound on its own; elements that fail
				// to bind are dropped, so the list may be shorter than the array, while a failure
				// to parse the array itself gives null.
				Object data = bindModel(jsonArray.get(i) + "",T);
				if(data != null) {
					list.add( data );
				}
			}
			
		} catch (JSONException e) {
			LogDebugger.exception(e.getMessage());
			list = null;
		}
		
		
		return list;
	}
	
	/**
	 * the jsonString like this:
	 * { 
	 *   code:1,
	 *   data:{},
	 *   msg:"aaa"
	 * }
	 * 
	 * @param jsonString
	 */
	public static Map bindDataToMap(String jsonString) {
		JSONObject jsonObject;
		Map map = null;
		try {
			jsonObject = new JSONObject(jsonString);
			map = new HashMap();
			String code = "",message = "",data = "";
			if( jsonObject.has("code") )
				code = jsonObject.getString("code");
			if( jsonObject.has("msg") )
				message = jsonObject.getString("msg");
			// message is read after msg, so it wins when both exist; the map carries that text
			// under both keys and uses an empty string for any missing field.
			if( jsonObject.has("message") )
				message = jsonObject.getString("message");
			if( jsonObject.has("data") )
				data = jsonObject.getString("data");
			
			map.put("code", code);
			map.put("message", message);
			map.put("msg", message);
			map.put("data", data);
			
		} catch (JSONException e) {
			LogDebugger.exception(e.getMessage());
			map = null;
		}
		
		return map;
	}
}
