package com.nornetia.gameplus.util;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/** 设备标识：IMEI（取不到时用 ANDROID_ID）、SIM 卡序列号、MAC。 */
public class IMEIUtil {

	public static String getDeviceIdAndroidId(Context ctx) {
		String id = null;
		try {
			id = ((TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		} catch (Exception e) {
			id = null;
		}
		if (StringUtils.isBlank(id)) {
			id = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		return id == null ? "" : id;
	}

	public static String getSimId(Context ctx) {
		try {
			String s = ((TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE)).getSimSerialNumber();
			return s == null ? "" : s;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getMac(Context ctx) {
		try {
			String s = ((WifiManager) ctx.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
			return s == null ? "" : s;
		} catch (Exception e) {
			return "";
		}
	}
}
