package com.belvatro.jf.sdk.push;

import android.content.Context;
import android.content.SharedPreferences;

import com.belvatro.jf.sdk.push.config.Config;
import com.belvatro.jf.sdk.push.util.PushLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The stored popup messages (types 4 and 5) of each package, in the url file on external storage, and the
 * notification id and count of each message, in preferences.
 */
public class PushFileUtil {

	private static final String TAG = PushFileUtil.class.getSimpleName();
	private static final String NID_PREFS = "gl_push_nid";
	private static final String COUNT_PREFS = "gl_push_count";
	private static final String NEXT_NID = "gl_push_next_nid";

	private static File urlFile(String pkg) {
		return new File(Config.FILE_PUSH_URL, pkg);
	}

	/** The content of the package's url file, "" when there is none. */
	public static synchronized String readUrlFile(String pkg) {
		File file = urlFile(pkg);
		if (!file.exists()) {
			return "";
		}
		try {
			InputStream in = new FileInputStream(file);
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				int n;
				while ((n = in.read(buf)) > 0) {
					out.write(buf, 0, n);
				}
				return out.toString("utf-8");
			} finally {
				in.close();
			}
		} catch (Exception e) {
			PushLog.exception(TAG, e);
			return "";
		}
	}

	public static synchronized void saveUrlFile(String pkg, String content) {
		File file = urlFile(pkg);
		try {
			file.getParentFile().mkdirs();
			OutputStream out = new FileOutputStream(file);
			try {
				out.write((content == null ? "" : content).getBytes("utf-8"));
			} finally {
				out.close();
			}
		} catch (Exception e) {
			PushLog.exception(TAG, e);
		}
	}

	/** The notification id of a message; a new one when the message has none yet. */
	public static synchronized int getPushMsgNId(Context ctx, String msgId) {
		SharedPreferences prefs = ctx.getSharedPreferences(NID_PREFS, Context.MODE_PRIVATE);
		int nid = prefs.getInt(String.valueOf(msgId), 0);
		if (nid == 0) {
			nid = prefs.getInt(NEXT_NID, 0) + 1;
			prefs.edit().putInt(NEXT_NID, nid).putInt(String.valueOf(msgId), nid).commit();
		}
		return nid;
	}

	public static void setPushMsgNId(Context ctx, String msgId, int nid) {
		ctx.getSharedPreferences(NID_PREFS, Context.MODE_PRIVATE).edit().putInt(String.valueOf(msgId), nid).commit();
	}

	public static int getPushMsgCount(Context ctx, String msgId) {
		return ctx.getSharedPreferences(COUNT_PREFS, Context.MODE_PRIVATE).getInt(String.valueOf(msgId), 0);
	}

	public static void setPushMsgCount(Context ctx, String msgId, int count) {
		ctx.getSharedPreferences(COUNT_PREFS, Context.MODE_PRIVATE).edit().putInt(String.valueOf(msgId), count).commit();
	}

	public static void resetMsgCount(Context ctx, String msgId) {
		setPushMsgCount(ctx, msgId, 0);
	}
}
