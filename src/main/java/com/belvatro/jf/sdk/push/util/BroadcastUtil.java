package com.belvatro.jf.sdk.push.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.belvatro.jf.sdk.push.config.Config;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Sends the push broadcasts: once, on the repeating alarm (ping), and on the log timer that asks for the
 * display/click report.
 */
public class BroadcastUtil {

	private static Timer logTimer;

	/** Sends to the package named by the intent's PUSH_TARGET_PACKAGE extra. */
	public static void sendBroadcast(Context ctx, Intent intent) {
		String target = intent.getStringExtra(Config.PUSH_TARGET_PACKAGE);
		intent.setPackage(StringUtils.isNull(target) ? ctx.getPackageName() : target);
		ctx.sendBroadcast(intent);
	}

	public static void sendBroadcastDelayedRepeated(Context ctx, Intent intent, long intervalMillis) {
		intent.setPackage(ctx.getPackageName());
		PendingIntent pi = PendingIntent.getBroadcast(ctx, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		AlarmManager am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
		am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + intervalMillis, intervalMillis, pi);
	}

	/** Cancels the repeating ping alarm. */
	public static void cancelBroadcastDelayedRepeated(Context ctx) {
		Intent intent = new Intent(Config.PUSH_ACTION_PING);
		intent.setPackage(ctx.getPackageName());
		PendingIntent pi = PendingIntent.getBroadcast(ctx, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		AlarmManager am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
		am.cancel(pi);
	}

	/** Asks for the display/click report (PUSH_MSG_CLICKED) every {@code periodMillis}. */
	public static synchronized void startLogTimer(final Context ctx, long periodMillis) {
		cancelLogTimer();
		logTimer = new Timer("push-log", true);
		logTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				Intent i = new Intent(Config.PUSH_ACTION_MSG_CLICKED);
				i.putExtra(Config.PUSH_TARGET_PACKAGE, ctx.getPackageName());
				sendBroadcast(ctx, i);
			}
		}, periodMillis, periodMillis);
	}

	public static synchronized void cancelLogTimer() {
		if (logTimer != null) {
			logTimer.cancel();
			logTimer = null;
		}
	}
}
