package com.fentenix.pay.api.android;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;

/**
 * 渠道号（ACID）文件：应用 files 目录下的 acid
 */
public final class StatictiscManager {

	private static File acidFile(Context ctx) {
		return new File(ctx.getFilesDir(), "acid");
	}

	public static boolean isAcidFileExist(Context ctx) {
		return acidFile(ctx).exists();
	}

	public static String readAcidFromFile(Context ctx) {
		try {
			FileInputStream in = new FileInputStream(acidFile(ctx));
			try {
				byte[] b = new byte[(int) acidFile(ctx).length()];
				int n = in.read(b);
				return new String(b, 0, Math.max(n, 0), "UTF-8").trim();
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return "";
		}
	}
}
