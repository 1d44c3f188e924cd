package com.belvatro.jf.sdk.push;

import android.content.Context;
import android.content.Intent;

import com.belvatro.jf.sdk.push.callback.SetUserInfoCallback;
import com.belvatro.jf.sdk.push.config.Config;
import com.belvatro.jf.sdk.push.util.BroadcastUtil;
import com.belvatro.jf.sdk.push.util.PreferenceInfo;
import com.belvatro.jf.sdk.push.util.PushLog;
import com.belvatro.jf.sdk.push.util.ThreadExecutor;
import com.belvatro.jf.sdk.share.util.EnvUtil;

/** Entry of the push SDK for the game. */
public class PushSdkApi {

	private static final String TAG = PushSdkApi.class.getSimpleName();

	public static void setLogEnabled(boolean enabled) {
		Config.showDebugLog = enabled;
	}

	/** Stores the game's push id and key and starts the push service. */
	public static void initialize(Context context, int appId, String appKey) {
		Context app = context.getApplicationContext();
		EnvUtil.setApplicationContext(app);
		PreferenceInfo.setAppIdValue(app, appId);
		PreferenceInfo.setAppKeyValue(app, appKey);
		Intent i = new Intent(Config.PUSH_ACTION_START);
		i.putExtra(Config.PUSH_TARGET_PACKAGE, app.getPackageName());
		BroadcastUtil.sendBroadcast(app, i);
	}

	/**
	 * Stores the player and binds it on the session server (connecting first if needed); the callback gets 0 when
	 * the server accepted it, -1 otherwise.
	 */
	public static void setUserInfo(Context context, final int areaId, final String userId, final String roleName,
			final SetUserInfoCallback callback) {
		final Context app = context.getApplicationContext();
		EnvUtil.setApplicationContext(app);
		PreferenceInfo.setAreaIdValue(app, areaId);
		PreferenceInfo.setUserIdValue(app, userId);
		PreferenceInfo.setRoleNameValue(app, roleName);
		ThreadExecutor.doAsync(new Runnable() {
			public void run() {
				boolean ok = false;
				try {
					SocketManage sm = SocketManage.getSingleInstance(app);
					PushService.socketManage = sm;
					synchronized (sm) {
						sm.initMsgReceive();
						sm.startSocket();
						ok = sm.setUserInfo();
					}
				} catch (Exception e) {
					PushLog.exception(TAG, e);
				}
				if (ok) {
					BroadcastUtil.startLogTimer(app, Config.intervalMillis);
				}
				if (callback != null) {
					callback.setUserInfoCallback(ok ? 0 : -1, ok ? "ok" : "setUserInfo failed");
				}
			}
		});
	}
}
