package com.fentenix.pay.api.android.statistics;

import org.json.JSONObject;

/**
 * 服务端下发的应用标志（app_flag）
 */
public class AppInfo {

	public String appuseseq = "";

	public void parseJson(String json) {
		try {
			appuseseq = new JSONObject(json).optString("appuseseq", "");
		} catch (Exception e) {
			appuseseq = "";
		}
	}
}
