package com.fentenix.acid;

import java.io.File;
import java.util.zip.ZipFile;

/**
 * 从 APK 读渠道号：写在 APK（zip）注释里
 */
public final class AcidReader {

	public static String readAcid(File apk) throws Exception {
		ZipFile zip = new ZipFile(apk);
		try {
			String c = zip.getComment();
			return c == null ? "" : c.trim();
		} finally {
			zip.close();
		}
	}
}
