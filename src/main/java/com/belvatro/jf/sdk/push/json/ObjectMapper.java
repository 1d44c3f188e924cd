package com.belvatro.jf.sdk.push.json;

import com.belvatro.jf.sdk.push.util.PushLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.c.a_2;
import org.c.b_2;
import org.c.c;

public class ObjectMapper {

	public static Map bindDataToMap(String json_str) {
		try {
			c ret = new c(json_str);
			Map map = new HashMap();
			map.put("code", ret.e("code"));
			String msgStr = "";
			try{
				msgStr = ret.e("msg");
			}catch(Exception e){}
			try{
				msgStr = ret.e("message");
			}catch(Exception e){}
			
			map.put("message", msgStr);
			map.put("data", ret.e("data"));
			return map;
		} catch (b_2 e) {
			PushLog.exception(e.getMessage());
		}
		return null;
	}

	public static Object bindModel(String json_str, Class modelClass) {
		try {
			c ret = new c(json_str);
			Object model;
			try {
				model = modelClass.newInstance();
				Iterator iter = ret.a();
				while (iter.hasNext()) {
					String item = iter.next().toString();
					ModelReflector.setProperty(model, item, ret.a(item)
							.toString());
				}
				return model;
			} catch (IllegalAccessException e) {
				PushLog.exception(e.getMessage());
			} catch (InstantiationException e) {
				PushLog.exception(e.getMessage());
			}
		} catch (b_2 e) {
			PushLog.exception(e.getMessage());
		}
		return null;
	}

	public static List bindModelList(String json_str, Class modelClass) {
		try {
			a_2 ret = new a_2(json_str);
			List list = new ArrayList();
			for (int i = 0; i < ret.a(); i++) {
				Object model = bindModel(ret.a(i).toString(), modelClass);
				if (model != null)
					list.add(model);
			}
			return list;
		} catch (b_2 e) {
			PushLog.exception(e.getMessage());
		}
		return null;
	}
}
