package com.belvatro.jf.sdk.push.util;

import java.util.ArrayList;
import java.util.List;

public class StringUtils {

	public static boolean isNull(String str) {
		return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
	}

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static String[] splitString(String str, String sep) {
		if (str == null) {
			return new String[0];
		}
		List<String> items = new ArrayList<String>();
		int start = 0;
		int index;
		while ((index = str.indexOf(sep, start)) >= 0) {
			items.add(str.substring(start, index));
			start = index + sep.length();
		}
		items.add(str.substring(start));
		return items.toArray(new String[items.size()]);
	}
}
