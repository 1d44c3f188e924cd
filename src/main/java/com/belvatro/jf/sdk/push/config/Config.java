/*
 * Holds the push SDK's shared constants: intent actions, extra keys, message type codes and
 * external-storage paths. It also has three static helpers: comparing a package name with the
 * caller's own, checking whether a given service is running, and broadcasting a message model to
 * local receivers. The mutable flags are process-wide statics, and SessionServerAddrs reads
 * isformal to pick the formal or test dispatch domain.
 */
package com.belvatro.jf.sdk.push.config;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.belvatro.jf.sdk.push.model.MessageModel;

import java.io.File;
import java.util.Iterator;

public class Config {

	public static boolean showDebugLog = true;
	/**
	 * When true the dispatch request goes to the formal domain, otherwise to the test domain. It
	 * matters only while SessionServerAddrs has no cached server list.
	 */
	public static boolean isformal = true;

	/**
	 * 1000 * 120 ms, that is 120 seconds.
	 */
	public static long intervalMillis = 1000 * 120;
	/**
	 * Return codes of checkServiceState.
	 */
	public static final int PUSH_SERVICE_STOP = 0;
	public static final int PUSH_SERVICE_START = 1;

	// PowerON
	public static final String POWERN_ON_ACTION = "android.intent.action.BOOT_COMPLETED";

	public static final String PUSH_EXTRA_MESSAGE = "PUSH_MESSAGE";
	public static final String PUSH_EXTRA_NEED_DELETE = "PUSH_NEED_DELETE";
	public static final String SERVICE = "com.belvatro.jf.sdk.push.PushService";

	// Message Action
	public static final String PUSH_ACTION_START = "com.belvatro.jf.sdk.push.intent.action.PUSH_START";
	public static final String PUSH_ACTION_START2 = "com.belvatro.jf.sdk.push.intent.action.PUSH_START_TWO";
	public static final String PUSH_ACTION_DO_COMMAND = "com.belvatro.jf.sdk.push.intent.action.PUSH_DO_COMMAND";
	public static final String PUSH_ACTION_MSG_CLICKED = "com.belvatro.jf.sdk.push.intent.action.PUSH_MSG_CLICKED";
	public static final String PUSH_ACTION_STOP = "com.belvatro.jf.sdk.push.intent.action.PUSH_STOP";
	public static final String PUSH_ACTION_CLEAR = "com.belvatro.jf.sdk.push.intent.action.PUSH_CLEAR";
	public static final String PUSH_ACTION_PING = "com.belvatro.jf.sdk.push.intent.action.PUSH_PING";
	public static final String PUSH_ACTION_QUICK_START = "com.belvatro.jf.sdk.push.intent.action.PUSH_QUICK_START";
	public static final String PUSH_ACTION_SHOW_NOTIFICATION = "com.belvatro.jf.sdk.push.intent.action.PUSH_SHOW_NOTIFICATION";

	/**
	 * 文本类型
	 */
	public static final String PUSH_MSG_TYPE_RTF = "1";
	/**
	 * 跳转链接类型
	 */
	public static final String PUSH_MSG_TYPE_URL = "2";
	/**
	 * 打开游戏类型
	 */
	public static final String PUSH_MSG_TYPE_GAME = "3";
	/**
	 * 弹窗类型1
	 */
	public static final String PUSH_MSG_TYPE_POPWINDOW = "4";
	/**
	 * 弹窗类型2
	 */
	public static final String PUSH_MSG_TYPE_POPWINDOW2 = "5";

	/**
	 * Separator for rich-text message parts; it differs from the "\r\n" that MessageModel uses for
	 * its own serialized form.
	 */
	public static final String RTF_MESSAGE_SEPARATOR = "\t\n";

	/**
	 * Resolved once when the class loads. The files below are only paths and are not created here;
	 * for example, FILE_PUSH_CONTENT is <external storage>/push/pushfiles/content.
	 */
	public static final File FILE_SDCARD = Environment
			.getExternalStorageDirectory();
	public static final File FILE_LOCAL = new File(FILE_SDCARD, "push");
	public static final File FILE_PUSH = new File(FILE_LOCAL, "pushfiles");
	public static final File FILE_PUSH_CONTENT = new File(FILE_PUSH, "content");
	public static final File FILE_PUSH_URL = new File(FILE_PUSH, "url");

	public static final String PUSH_TARGET_PACKAGE = "PUSH_TARGET_PACKAGE";
	// Message Constants
	public static final String DISPLAY_MESSAGE_ACTION = "com.belvatro.android.gt.sdk.push.DISPLAY_MESSAGE";
	public static final String EXTRA_MESSAGE = "message";

	/**
	 * True only when both arguments are non-null and packageName equals the context's own package
	 * name, compared case-sensitively.
	 */
	public static boolean isSamePackageName(Context ctx, String packageName) {
		if (ctx == null || packageName == null)
			return false;
		if (packageName.equals(ctx.getPackageName()))
			return true;
		return false;
	}

	/**
	 * Integer.MAX_VALUE is passed as the limit so every running service the system reports is
	 * checked. A service matches only if both its class name and its package equal the arguments.
	 * Any null argument gives PUSH_SERVICE_STOP without querying the system.
	 */
	public static int checkServiceState(Context ctx, String serviceNameString,
			String packageNameString) {
		if (ctx == null || serviceNameString == null
				|| packageNameString == null)
			return PUSH_SERVICE_STOP;
		ActivityManager manager = (ActivityManager) ctx
				.getSystemService(Context.ACTIVITY_SERVICE);
		Iterator<ActivityManager.RunningServiceInfo> iterator = manager
				.getRunningServices(Integer.MAX_VALUE).iterator();
		while (iterator.hasNext()) {
			ActivityManager.RunningServiceInfo service = iterator.next();
			if (service.service.getClassName().equals(serviceNameString)
					&& service.service.getPackageName().equals(
							packageNameString)) {
				return PUSH_SERVICE_START;
			}
		}
		return PUSH_SERVICE_STOP;
	}

	/**
	 * Sends DISPLAY_MESSAGE_ACTION with the model as a Serializable extra under EXTRA_MESSAGE;
	 * context must be non-null.
	 */
	public static void displayMessage(Context context, MessageModel message) {
		Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
		intent.putExtra(EXTRA_MESSAGE, message);
		context.sendBroadcast(intent);
	}
}
