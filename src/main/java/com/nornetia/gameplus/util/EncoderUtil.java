package com.nornetia.gameplus.util;

import java.net.URLEncoder;

/** UTF-8 的 URL 编码，null 得空串。 */
public class EncoderUtil {

	public static String encode(String s) {
		if (s == null) return "";
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}
}
