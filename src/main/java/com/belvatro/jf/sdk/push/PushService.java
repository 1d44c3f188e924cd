/*
 * Keeps the process-wide SocketManage connection in a static field and turns incoming MessageModel
 * objects into notifications. showPushMessage checks a message (non-empty type, target package
 * installed if one is named, type 1 to 5) and passes a rebuilt copy to showNotification.
 * showNotification either posts the notification in this app or forwards it as
 * PUSH_SHOW_NOTIFICATION to the named package. onStartCommand stores the application context in
 * EnvUtil before calling startSocket, which reads it; clear, called from onDestroy, closes the
 * connection and drops the static reference.
 */
package com.belvatro.jf.sdk.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;

import com.belvatro.jf.sdk.push.config.Config;
import com.belvatro.jf.sdk.push.model.MessageModel;
import com.belvatro.jf.sdk.push.util.BroadcastUtil;
import com.belvatro.jf.sdk.share.util.EnvUtil;
import com.belvatro.jf.sdk.push.util.PushLog;
import com.belvatro.jf.sdk.push.util.ResourceUtil;
import com.belvatro.jf.sdk.push.util.StringUtils;

public class PushService extends Service {

	private static final String TAG = PushService.class.getSimpleName();
	/**
	 * Shared with PushReceiver, which checks it for null before reporting clicks or checking
	 * timeouts; startSocket sets it and clear nulls it.
	 */
	public static SocketManage socketManage = null;

	// 开启service
	public static void actionStart(Context ctx) {
		// setPackage restricts the service intent to this app, so only this package's PushService
		// is started.
		Intent i = new Intent("com.belvatro.jf.sdk.push.PushService");
		PushLog.debug(TAG, ctx.getPackageName());
		i.setPackage(ctx.getPackageName());
		ctx.startService(i);
	}

	// 关闭连接
	public static void actionStop() {
		PushLog.info(TAG, "socket is closed...");
		// Closes the connection but, unlike clear, leaves socketManage set.
		socketManage.clear();
	}
	
	// 关闭service
	public static void actionStopWhole(Context ctx) {
		PushLog.info(TAG, "service is stopped manually");
		Intent i = new Intent("com.belvatro.jf.sdk.push.PushService");
		i.setPackage(ctx.getPackageName());
		ctx.stopService(i);
		// Also cancels the repeating PUSH_PING; without this, its PUSH_START_TWO follow-up would
		// start the service again.
		BroadcastUtil.cancelBroadcastDelayedRepeated(ctx);
	}
	

	public static void showNotification(Context context, MessageModel obj) {
		if (obj == null) {
			PushLog.println("showNotification失败  obj==null " + (obj == null));
			return;
		}

		String title = obj.get_t();
		String content = obj.get_c();
		String packageName = obj.get_p();
		String type = obj.get_tp();

		// A null target becomes empty so the equals check below cannot throw; an empty target
		// means this app.
		if (packageName == null) {
			packageName = "";
		}

		String url = obj.get_u();
		
		PushLog.println("showNotification packageName " + packageName);

		PackageInfo packInfo = null;
		if (!StringUtils.isNull(packageName)) {
			PackageManager pm = context.getPackageManager();
			try {
				// For a package that is not installed, the exception is swallowed and packInfo
				// stays null.
				packInfo = pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
			} catch (Exception e) {

			}
		}
		//将要被点击执行的包名，与客户端包名不一致，发广播给其它客户端
		if (StringUtils.isNull(packageName) || packageName.equals(context.getPackageName())) {
			String message_id = obj.getSaveKey();

			// Types 4 and 5 also store the message: its serialized form is put in front of the
			// package's saved text with a tab and newline between them, so the newest message
			// comes first. A missing url returns before any notification is posted.
			if ("4".equals(type) || "5".equals(type)) {

				String urlPackage = packageName;
				if (StringUtils.isNull(urlPackage)) {
					urlPackage = "" + context.getPackageName();
				}

				if (StringUtils.isNull(url)) {
					PushLog.println("showNotification失败   url ==null ");
					return;
				}

				String postOffices = PushFileUtil.readUrlFile(urlPackage);

				String message = obj.serializ();
				if(message!= null){
					postOffices = message + "\t\n" + postOffices;
					
					//保存消息
					
					PushFileUtil.saveUrlFile(urlPackage, postOffices);
				}
				// Type 5 also opens PushActivity at once, and the notification below is still
				// posted.
				if ("5".equals(type)) {
					//弹出activity查看消息
					
					Intent i = new Intent(context, PushActivity.class);

					i.putExtra("PUSH_MESSAGE", obj);
					i.putExtra("PUSH_NEED_DELETE", false);
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(i);

				}
				
			}

			// The id from PushFileUtil is stored back under the save key, together with the count
			// raised by one. With a stored count of 1, the new count is 2 and the title reads
			// title + " (2条)".
			final int nid = PushFileUtil.getPushMsgNId(context, message_id);//根据消息id获取通知id

			int msg_count = PushFileUtil.getPushMsgCount(context, message_id); //同一条消息所发送的条数

			msg_count++;

			PushFileUtil.setPushMsgNId(context, message_id, nid);
			PushFileUtil.setPushMsgCount(context, message_id, msg_count);

			String ns = Context.NOTIFICATION_SERVICE;
			NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(ns);
			
			//icon
			
			int defIconId = context.getApplicationInfo().icon;
			
			// An empty target uses the drawable named gl_icon, a target with package info uses
			// that package's icon, and otherwise this app's icon is kept.
			if (StringUtils.isNull(packageName)) {
				defIconId = ResourceUtil.getDrawableId(context, "gl_icon");

			} else {
				if (packInfo != null) {
					defIconId = packInfo.applicationInfo.icon;
				}
			}
			
			int icon = defIconId;
			CharSequence tickerText = title;
			long when = System.currentTimeMillis();

			Context context1 = context;
			CharSequence contentTitle = title + " (" + msg_count + "条)";
			CharSequence contentText = content;
			Intent notificationIntent = null;

			Intent clearIntent = new Intent("com.belvatro.jf.sdk.push.intent.action.PUSH_CLEAR");
			clearIntent.putExtra("PUSH_TARGET_PACKAGE", context.getPackageName());
			clearIntent.putExtra("PUSH_MESSAGE", obj);
			// Both pending intents use nid as request code, so notifications with different ids
			// keep separate intents with their own message. Dismissing sends PUSH_CLEAR and
			// tapping sends PUSH_DO_COMMAND, both handled in PushReceiver.
			PendingIntent deleteIntent = PendingIntent.getBroadcast(context, nid, clearIntent, PendingIntent.FLAG_IMMUTABLE);

			notificationIntent = new Intent("com.belvatro.jf.sdk.push.intent.action.PUSH_DO_COMMAND");
			notificationIntent.putExtra("PUSH_TARGET_PACKAGE", context.getPackageName());
			notificationIntent.putExtra("PUSH_MESSAGE", obj);

			PendingIntent contentIntent = PendingIntent.getBroadcast(context, nid, notificationIntent, PendingIntent.FLAG_IMMUTABLE);

			//设置对应的intent
			
			Notification notification = new Notification.Builder(context1)
					.setSmallIcon(icon)
					.setTicker(tickerText)
					.setWhen(when)
					.setContentTitle(contentTitle)
					.setContentText(contentText)
					.setContentIntent(contentIntent)
					.setDeleteIntent(deleteIntent)
					.build();

			// The badge number mirrors the repeat count, and FLAG_AUTO_CANCEL removes the
			// notification once it is tapped.
			notification.number = msg_count;
			notification.flags = Notification.FLAG_AUTO_CANCEL;

			mNotificationManager.notify(nid, notification);
			
			Config.displayMessage(context, obj);
			
			
		} else {
			// Forwarding needs the target installed; the receiving side acts on
			// PUSH_SHOW_NOTIFICATION only when the target package passes its own package check.
			if (packInfo != null) {
				//操作其它应用，发广播
				Intent i = new Intent("com.belvatro.jf.sdk.push.intent.action.PUSH_SHOW_NOTIFICATION");
				i.putExtra("PUSH_TARGET_PACKAGE", packageName);
				i.putExtra("PUSH_MESSAGE", obj);

				BroadcastUtil.sendBroadcast(context, i);
			} else {
				PushLog.println("showNotification失败   packageName not found " + packageName);
			}
		}

	}

	/**
	 * Takes Object because PushReceiver passes a deserialized extra; anything other than a
	 * MessageModel is only logged.
	 */
	public static void showPushMessage(Context context, Object obj) {
		if (obj == null) {
			PushLog.println("showPushMessage失败  obj==null " + (obj == null));
			return;
		}

		if (obj instanceof MessageModel) {
			
			String message_id = ((MessageModel) obj).getMessageId();

			String title = ((MessageModel) obj).get_t();
			String content = ((MessageModel) obj).get_c();
			String packageName = ((MessageModel) obj).get_p();
			String type = ((MessageModel) obj).get_tp();
			String snid = ((MessageModel) obj).getExt();
			String url = ((MessageModel) obj).get_u();
			if (StringUtils.isNull(type)) {
				PushLog.println("showPushMessage失败   type == null ");
				return;
			}


			PushLog.println("showPushMessagemessage = " + message_id + " " + title + " " + content + " " + packageName + " " + type + " " + snid + " " + url);

			PackageInfo packInfo = null;
			if (!StringUtils.isNull(packageName)) {
				PackageManager pm = context.getPackageManager();
				try {
					packInfo = pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
				} catch (Exception e) {
				}
			}
			// An empty package is allowed and means this app; a named package must be installed.
			if (packInfo == null && !StringUtils.isNull(packageName)) {
				PushLog.println("showPushMessage失败   packageName not found " + packageName);
				return;
			}
			
			
			// showNotification receives a new MessageModel built from the fields read above, not
			// the incoming object.
			MessageModel o = new MessageModel(message_id,title, content, packageName, type, snid, url);
			if ("4".equals(type) || "2".equals(type) || "3".equals(type) || "1".equals(type) || "5".equals(type)) {

				showNotification(context, o);
			} else {
			
				PushLog.println("showPushMessage失败   type not support! ");
				return;
			}

		} else {
			
			PushLog.println("showPushMessage失败   obj error ");
			return;
		}

	}

	/**
	 * Needs EnvUtil to hold a context already; PushReceiver and onStartCommand set it before
	 * calling.
	 */
	public static void startSocket() {
		//开启socket
		socketManage = SocketManage.getSingleInstance(EnvUtil.getApplicationContext());
		socketManage.startConnector();
	}

	/**
	 * Acts only when a connection exists, and nulls the shared field so PushReceiver's null checks
	 * skip work afterwards.
	 */
	public void clear() {
		if (socketManage != null) {
			socketManage.clear();
			socketManage = null;
		}
	}

	@Override
	public IBinder onBind(Intent i) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		
	}

	@Override
	public void onDestroy() {
		clear();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Sets the EnvUtil context only when it is missing, before startSocket reads it; every
		// start command calls startSocket again.
		if (EnvUtil.getApplicationContext() == null) {
			EnvUtil.setApplicationContext(getApplicationContext());
		}
		startSocket();
		return super.onStartCommand(intent, flags, startId);
	}
}
