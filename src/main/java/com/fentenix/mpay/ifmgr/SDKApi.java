package com.fentenix.mpay.ifmgr;

import android.app.Activity;
import android.content.Intent;

import com.fentenix.pay.mobile.iapppaysecservice.AppState;
import com.fentenix.pay.mobile.iapppaysecservice.core.PayConstants;
import com.fentenix.pay.mobile.iapppaysecservice.utils.LayoutFlags;

import java.util.HashMap;
import java.util.Map;

/**
 * 收银台入口: init 与 startPay
 */
public class SDKApi {

	static Map<String, String> pendingParams;
	static IPayResultCallback pendingCallback;

	public static void init(Activity activity, int landscape, String appId) {
		LayoutFlags.isLandscape = landscape == 1;
		AppState.getInstance().init(activity.getApplicationContext());
		PayConstants.appId = appId;
	}

	/**
	 * @param signedParams 由 PayRequest.genSignedUrlParamString 生成的参数串
	 */
	public static void startPay(Activity activity, String signedParams,
			IPayResultCallback callback) {
		AppState.getInstance().init(activity.getApplicationContext());
		pendingParams = parseParams(signedParams);
		pendingCallback = callback;
		activity.startActivity(new Intent(activity, PayHubActivity.class));
	}

	static Map<String, String> parseParams(String signedParams) {
		Map<String, String> map = new HashMap<String, String>();
		if (signedParams == null) {
			return map;
		}
		for (String pair : signedParams.split("&")) {
			int i = pair.indexOf('=');
			if (i > 0) {
				map.put(pair.substring(0, i), pair.substring(i + 1));
			}
		}
		return map;
	}
}
