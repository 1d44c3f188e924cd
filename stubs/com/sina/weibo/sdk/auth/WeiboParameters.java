/* Stand-in for the Weibo SDK 2.x, written from its callers in this project. */
package com.sina.weibo.sdk.auth;

import java.util.LinkedHashMap;
import java.util.Map;

public class WeiboParameters {
	private final Map<String, String> params = new LinkedHashMap<String, String>();

	public void add(String key, String value) {
		params.put(key, value);
	}

	/** The parameters in the order they were added. */
	public Map<String, String> asMap() {
		return params;
	}
}
