package com.fentenix.pay.mobile.iapppaysecservice.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 网络、SIM 卡与设备信息等工具
 */
public final class NetworkUtils {

	private static final AtomicInteger notificationId = new AtomicInteger(0x1100);

	public static boolean isNetworkAvailable(Context ctx) {
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** 无网络时提示，返回网络是否可用 */
	public static boolean checkNetwork(Context ctx) {
		boolean ok = isNetworkAvailable(ctx);
		if (!ok) {
			Toast.makeText(ctx, "网络连接不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
		}
		return ok;
	}

	public static boolean check(Context ctx) {
		return checkNetwork(ctx);
	}

	public static void showNetworkSettings(Context ctx) {
		Intent i = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ctx.startActivity(i);
	}

	/** wifi / mobile / none */
	public static String getNetworkType(Context ctx) {
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null) {
			return "none";
		}
		return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
	}

	private static TelephonyManager tm(Context ctx) {
		return (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public static String getImsi(Context ctx) {
		try {
			String s = tm(ctx).getSubscriberId();
			return s == null ? "" : s;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getSubscriberId(Context ctx) {
		return getImsi(ctx);
	}

	public static String getImei(Context ctx) {
		try {
			String s = tm(ctx).getDeviceId();
			return s == null ? "" : s;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getDeviceId(Context ctx) {
		return getImei(ctx);
	}

	/** DC 的前缀：设备号 */
	public static String getDcPrefix(Context ctx) {
		return getImei(ctx);
	}

	/** DC 的附加段：IMSI */
	public static String getDcExtra(Context ctx) {
		return getImsi(ctx);
	}

	/** 终端标识：IMEI，取不到时用 ANDROID_ID */
	public static String getTerminalId(Context ctx) {
		String id = getImei(ctx);
		if (id.length() == 0) {
			id = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		return id == null ? "" : id;
	}

	/** 运营商代码（MCC+MNC） */
	public static String getOperator(Context ctx) {
		try {
			String s = tm(ctx).getSimOperator();
			return s == null ? "" : s;
		} catch (Exception e) {
			return "";
		}
	}

	public static boolean isChinaMobile(String imsi) {
		return imsi != null && (imsi.startsWith("46000") || imsi.startsWith("46002") || imsi.startsWith("46007"));
	}

	public static boolean isChinaUnicom(String imsi) {
		return imsi != null && (imsi.startsWith("46001") || imsi.startsWith("46006"));
	}

	public static boolean isChinaTelecom(String imsi) {
		return imsi != null && (imsi.startsWith("46003") || imsi.startsWith("46005") || imsi.startsWith("46011"));
	}

	public static boolean isUnicom(String operator) {
		return isChinaUnicom(operator);
	}

	public static boolean isTelecom(String operator) {
		return isChinaTelecom(operator);
	}

	public static boolean hasSimCard(Context ctx) {
		int s = tm(ctx).getSimState();
		return s != TelephonyManager.SIM_STATE_ABSENT && s != TelephonyManager.SIM_STATE_UNKNOWN;
	}

	public static boolean isSimReady(Context ctx) {
		return tm(ctx).getSimState() == TelephonyManager.SIM_STATE_READY;
	}

	/** WiPay（支付方式 19）：下载的配置里有其渠道（wipay_channel_list） */
	public static boolean isWiPayAvailable() {
		return ConfigUtils.getConfig("wipay_channel_list") != null;
	}

	/** 话费账单支付（支付方式 20）：下载的配置里有其计费点（key_bill_price_feeid） */
	public static boolean isBillPayAvailable() {
		return ConfigUtils.getConfig("key_bill_price_feeid") != null;
	}

	public static boolean isPackageInstalled(Context ctx, String pkg) {
		try {
			ctx.getPackageManager().getPackageInfo(pkg, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static boolean isAppInstalled(Context ctx, String pkg) {
		return isPackageInstalled(ctx, pkg);
	}

	/** 服务端下发的标志（app_flag、trans_flag），保存在配置文件 */
	public static String getFlag(Context ctx, String key) {
		return new KeyFileHelper(ctx).getString(key, "");
	}

	public static void hideSoftInput(Activity act) {
		View v = act.getCurrentFocus();
		if (v != null) {
			InputMethodManager imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}

	public static int nextNotificationId() {
		return notificationId.incrementAndGet();
	}

	public static int dpToPx(Context ctx, float dp) {
		return DensityUtil.dip2px(dp, ctx);
	}

	public static int toPixels(Context ctx, float dp) {
		return DensityUtil.dip2px(dp, ctx);
	}

	public static float getCornerRadius(Context ctx, float dp) {
		return DensityUtil.dip2px(dp, ctx);
	}

	/** 解压到目录 */
	public static void unzip(File zip, String dir) throws IOException {
		ZipFile zf = new ZipFile(zip);
		try {
			File root = new File(dir);
			String rootPath = root.getCanonicalPath();
			Enumeration<? extends ZipEntry> en = zf.entries();
			byte[] buf = new byte[4096];
			while (en.hasMoreElements()) {
				ZipEntry e = en.nextElement();
				File out = new File(root, e.getName());
				String outPath = out.getCanonicalPath();
				if (!outPath.equals(rootPath) && !outPath.startsWith(rootPath + File.separator)) {
					throw new IOException("Invalid zip entry: " + e.getName());
				}
				if (e.isDirectory()) {
					out.mkdirs();
					continue;
				}
				out.getParentFile().mkdirs();
				InputStream in = zf.getInputStream(e);
				OutputStream os = new FileOutputStream(out);
				try {
					for (int n; (n = in.read(buf)) > 0;) {
						os.write(buf, 0, n);
					}
				} finally {
					os.close();
					in.close();
				}
			}
		} finally {
			zf.close();
		}
	}

	/** 列表内容的日志串 */
	public static String format(List<?> list) {
		if (list == null) {
			return "null";
		}
		StringBuilder sb = new StringBuilder("[");
		for (int i = 0; i < list.size(); i++) {
			sb.append(i == 0 ? "" : ", ").append(list.get(i));
		}
		return sb.append("]").toString();
	}
}
