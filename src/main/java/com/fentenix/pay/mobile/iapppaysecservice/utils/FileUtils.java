package com.fentenix.pay.mobile.iapppaysecservice.utils;

import java.io.File;

public final class FileUtils {

	/** 删除文件或整个目录 */
	public static boolean deleteFile(String path) {
		return delete(new File(path));
	}

	private static boolean delete(File f) {
		File[] children = f.listFiles();
		if (children != null) {
			for (File c : children) {
				delete(c);
			}
		}
		return f.delete();
	}
}
