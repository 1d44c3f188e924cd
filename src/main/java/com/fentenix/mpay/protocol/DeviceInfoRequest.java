/*
 * Builds the request with command id 1025, whose Body carries device and app fields; empty or null
 * string fields are left out of the Body.
 */
package com.fentenix.mpay.protocol;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取版本信息的请求
 * 
 */
public final class DeviceInfoRequest extends Request2 {

	public DeviceInfoRequest() {
		commandId = 1025;
	}

	public String platformId;
	public String version2;
	public String resolution;
	public String appId;
	public String imei;
	public int seq;
	public int type;

	/**
	 * 请求的json构建
	 */
	@Override
	public final JSONObject buildBody() throws JSONException {

		JSONObject jbody = new JSONObject();
		if (!TextUtils.isEmpty(platformId)) {
			jbody.put("platformid", platformId);
		}
		if (!TextUtils.isEmpty(version2)) {
			jbody.put("version", version2);
		}
		if (!TextUtils.isEmpty(resolution)) {
			jbody.put("resolution", resolution);
		}
		if (!TextUtils.isEmpty(appId)) {
			jbody.put("appid", appId);
		}
		if (!TextUtils.isEmpty(imei)) {
			jbody.put("imei", imei);
		}
		// seq and type are ints, so they are always written, including 0; ApiClient also adds one
		// to seq when signing.
		jbody.put("seq", seq);
		jbody.put("type", type);
		return jbody;
	}
}
