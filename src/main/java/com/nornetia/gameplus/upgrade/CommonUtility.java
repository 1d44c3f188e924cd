package com.nornetia.gameplus.upgrade;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import com.nornetia.gameplus.util.IMEIUtil;
import com.nornetia.gameplus.util.MD5Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

/** 升级用的公共方法。 */
public class CommonUtility {

	public static int getAndroidVersion() {
		return Build.VERSION.SDK_INT;
	}

	public static boolean isSDCardAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** 下载目录（以 / 结尾） */
	public static String getStoreageDir() {
		File dir = new File(Environment.getExternalStorageDirectory(), "download");
		dir.mkdirs();
		return dir.getAbsolutePath() + "/";
	}

	public static void install(Context context, String apkPath) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static String fileMD5(String path) throws IOException {
		InputStream in = new FileInputStream(path);
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] b = new byte[8192];
			for (int n; (n = in.read(b)) > 0;) {
				md.update(b, 0, n);
			}
			StringBuilder sb = new StringBuilder();
			for (byte x : md.digest()) {
				sb.append(String.format("%02x", x & 0xff));
			}
			return sb.toString();
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IOException(e.toString());
		} finally {
			in.close();
		}
	}

	public static String getDeviceId(Context context) {
		return MD5Util.md5(IMEIUtil.getDeviceIdAndroidId(context));
	}

	/** 网络类型：0 不可用，1 WIFI，2 移动网络，3 其他 */
	public static int isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) return 0;
		if (info.getType() == ConnectivityManager.TYPE_WIFI) return 1;
		if (info.getType() == ConnectivityManager.TYPE_MOBILE) return 2;
		return 3;
	}

	/** 0 文件不存在，1 部分下载，2 已下载完整 */
	public static int checkFileExits(String path, long size) {
		File f = new File(path);
		if (!f.exists()) return 0;
		return f.length() >= size && size > 0 ? 2 : 1;
	}
}
