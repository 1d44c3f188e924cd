/*
 * Reads update details from a successful response into private fields with getters: version,
 * package size, download URL and the IfMust flag.
 */
package com.fentenix.pay.mobile.response;

import android.net.ParseException;

public final class UpdateResponse extends BaseResponse {
	
	private String appVersion, dlUrl;
	private int apkSize, ifMust;
	
	{
		// These defaults let callers read the fields without null checks: an absent key or a
		// non-zero result gives empty strings, and 0 for apkSize and ifMust.
		appVersion = "";
		apkSize = 0;
		dlUrl = "";
		ifMust = 0;
	}
	
	public UpdateResponse() {
		super();
	}
	
	@Override
	public void parse(String str) throws org.json.JSONException, ParseException {
		super.parse(str);
		if (resultCode == 0) {
			if (body == null)
				throw new ResponseException("body is null");
			if (!body.isNull("AppVersion"))
				appVersion = body.getString("AppVersion");
			if (!body.isNull("ApkSize"))
				apkSize = body.getInt("ApkSize");
			if (!body.isNull("DLUrl"))
				dlUrl = body.getString("DLUrl");
			if (!body.isNull("IfMust"))
				ifMust = body.getInt("IfMust");
		}
	}
	
	public String getAppVersion() {
		return appVersion;
	}
	
	public int getApkSize() {
		return apkSize;
	}
	
	public String getDlUrl() {
		return dlUrl;
	}
	
	public int getIfMust() {
		return ifMust;
	}
	
}
