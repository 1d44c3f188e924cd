package com.nornetia.gameplus.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/** 渠道号（manifest meta-data APPLICATION_CHANNEL，可由 GamePlus.setMarketCode 覆盖）与版本名。 */
public class ManifestUtil {
	public static String marketCode = "";

	public static void initMarketCode(Context ctx) {
		if (!StringUtils.isBlank(marketCode)) return;
		try {
			ApplicationInfo info = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
			if (info.metaData != null && info.metaData.get("APPLICATION_CHANNEL") != null) {
				marketCode = info.metaData.get("APPLICATION_CHANNEL").toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static String getMarketCode() {
		return marketCode;
	}

	public static String getApkVersionName(Context ctx) {
		try {
			return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}
}
