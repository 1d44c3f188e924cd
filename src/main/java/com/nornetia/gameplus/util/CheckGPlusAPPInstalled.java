package com.nornetia.gameplus.util;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.nornetia.gameplus.callback.CheckGAppInstalledCallback;

/**
 * 向 G家 应用广播请求票据：没有应用接收请求时立即回调 code=-1；
 * 应用以 ACTION_REPLY 广播回 code/message/ticket/phone，3 秒无应答回调 code=-2。
 */
public class CheckGPlusAPPInstalled {
	public static final String ACTION_REQUEST = "com.nornetia.gameplus.action.GET_TICKET";
	public static final String ACTION_REPLY = "com.nornetia.gameplus.action.TICKET";
	private static final long TIMEOUT = 3000;

	public static void registerReceiverAndGetTicket(final Activity act, final CheckGAppInstalledCallback callback) {
		Intent request = new Intent(ACTION_REQUEST);
		if (act.getPackageManager().queryBroadcastReceivers(request, 0).isEmpty()) {
			callback.callback(-1, "G家未安装", null, null);
			return;
		}
		final Handler handler = new Handler(Looper.getMainLooper());
		final boolean[] done = new boolean[1];
		final BroadcastReceiver receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (done[0]) return;
				done[0] = true;
				act.unregisterReceiver(this);
				callback.callback(intent.getIntExtra("code", -1), intent.getStringExtra("message"),
						intent.getStringExtra("ticket"), intent.getStringExtra("phone"));
			}
		};
		if (Build.VERSION.SDK_INT >= 33) {
			act.registerReceiver(receiver, new IntentFilter(ACTION_REPLY), Context.RECEIVER_EXPORTED);
		} else {
			act.registerReceiver(receiver, new IntentFilter(ACTION_REPLY));
		}
		request.putExtra("package", act.getPackageName());
		act.sendBroadcast(request);
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (done[0]) return;
				done[0] = true;
				act.unregisterReceiver(receiver);
				callback.callback(-2, "G家无应答", null, null);
			}
		}, TIMEOUT);
	}
}
