package com.nornetia.gameplus.util;

public class StringUtils {

	/** null、空串或只有空白 */
	public static boolean isBlank(String s) {
		return s == null || s.trim().length() == 0;
	}

	/** null、空串或 "null" */
	public static boolean isNull(String s) {
		return s == null || s.length() == 0 || "null".equalsIgnoreCase(s);
	}

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	public static int str2Int(String s, int def) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return def;
		}
	}
}
