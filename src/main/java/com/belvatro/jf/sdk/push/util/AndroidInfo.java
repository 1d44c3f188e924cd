package com.belvatro.jf.sdk.push.util;

import android.content.Context;
import android.provider.Settings;

public class AndroidInfo {

	/** The device's ANDROID_ID, "" when there is none. */
	public static String getDeviceIdAndroidId(Context context) {
		String id = null;
		try {
			id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		} catch (Exception e) {
			PushLog.exception("@getDeviceIdAndroidId", e);
		}
		return id == null ? "" : id;
	}
}
