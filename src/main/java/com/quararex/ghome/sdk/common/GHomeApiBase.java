/*
 * Abstract base for the SDK API that implements the shared parts of IGHomeApi by passing them to
 * GamePlus and logging each call. initialize, login, pay, logout, destroy and getChannelCode are
 * left to subclasses. switchAccount builds on their logout and login. Asynchronous results go
 * through doCallback, which posts them to the activity's UI thread when an activity is given.
 * pause, resume, showFloatIcon and handlerIntent only log or do nothing unless overridden, and
 * doExtend always reports the command as unsupported.
 */
package com.quararex.ghome.sdk.common;

import android.app.Activity;

import com.nornetia.gameplus.GamePlus;
import com.nornetia.gameplus.callback.ConfigurationCallback;
import com.nornetia.gameplus.callback.GetTicketCallback;
import com.nornetia.gameplus.log.LogDebugger;
import com.nornetia.gameplus.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 应用汇API的基类
 *
 */
public abstract class GHomeApiBase implements IGHomeApi {

	public void setGameEngine(String gameEngine) {
		LogDebugger.println("GHomeApiBase.setGameEngine() -> gameEngine=" + gameEngine);
		GamePlus.setGameEngine(gameEngine);
		LogDebugger.println("GHomeApiBase.setGameEngine() -> end");
	}
	
	public void setReleaseEnvironment(boolean release) {
		LogDebugger.println("GHomeApiBase.setReleaseEnvironment() -> release=" + release);
		GamePlus.setReleaseEnvironment(release);
		LogDebugger.println("GHomeApiBase.setReleaseEnvironment() -> end");
	}

	/**
	 * activity is used here without a null check, so callers must pass a non-null one. The area is
	 * set on the UI thread, after this method returns.
	 */
	@Override
	public void loginArea(final Activity activity, final String areaId) {
		LogDebugger.println("GHomeApiBase.loginArea() -> areaId=" + areaId);
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				GamePlus.my_setGameArea(activity, areaId);
				LogDebugger.println("GHomeApiBase.loginArea() -> end");
			}
		});
	}

	/**
	 * Logout's result code is ignored: login always starts from inside logout's callback, so the
	 * caller's callback receives only the login result. If the subclass's logout never calls back,
	 * login is never started.
	 */
	@Override
	public void switchAccount(final Activity activity, final Callback callback) {
		LogDebugger.println("GHomeApiBase.switchAccount() -> ");
		logout(activity,new Callback(){

			@Override
			public void callback(int errorCode, String message,
					Map<String, String> otherMessage) {
				login(activity,callback);
				LogDebugger.println("GHomeApiBase.switchAccount() -> end");
			}
			
		});
	}

	@Override
	public void getTicket(final Activity activity, final String appId, final String areaId, final Callback callback) {
		LogDebugger.println("GHomeApiBase.getTicket() ->appId=" + appId + " areaId=" + areaId);
		// Routes the GamePlus result through doCallback with the same activity, so the caller's
		// callback runs on the UI thread when activity is non-null.
		final GetTicketCallback getTicketCallback = new GetTicketCallback() {
			@Override
			public void callback(int errorCode, String message, Map<String, String> otherMessage) {
				GHomeApiBase.doCallback(activity, callback, errorCode, message, otherMessage);
			}
		};
		if (activity != null) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					GamePlus.my_getTicket(activity, appId, areaId, getTicketCallback);
				}
			});
		} else {
			// With a null activity, GamePlus is called on the current thread and the callback is
			// invoked directly from doCallback, on whatever thread GamePlus reports from.
			GamePlus.my_getTicket(activity, appId, areaId, getTicketCallback);
		}
	}

	/**
	 * Left as a no-op for subclasses that need to handle launch intents.
	 */
	@Override
	public void handlerIntent(final Activity activity, final Callback callback) {
		// do nothing here
	}
	
	@Override
	public void pause(final Activity activity) {
		// Only logs; subclasses override to forward lifecycle events.
		LogDebugger.println("GHomeApiBase.pause()");
	}

	@Override
	public void resume(final Activity activity) {
		LogDebugger.println("GHomeApiBase.resume()");
	}

	@Override
	public void showFloatIcon(final Activity activity, boolean show, int position) {
		// Only logs, so the float icon does nothing unless a subclass overrides this.
		LogDebugger.println("GHomeApiBase.showFloatIcon() ->show=" + show + " position=" + position);
	}

	@Override
	public void getAreaConfig(final Activity activity, final Callback callback) {
		LogDebugger.println("GHomeApiBase.getAreaConfig()");
		final ConfigurationCallback configurationCallback = new ConfigurationCallback() {
			@Override
			public void callback(int errorCode, String message, String data) {
				// The raw configuration string is passed to the caller in the map under the key
				// "data". The same wrapping is used for product configuration below.
				Map<String, String> otherMessage = new HashMap<String, String>();
				otherMessage.put("data", data);
				GHomeApiBase.doCallback(activity, callback, errorCode, message, otherMessage);
			}
		};
		if (activity != null) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					GamePlus.my_getAreaConfiguration(configurationCallback);
				}
			});
		} else {
			GamePlus.my_getAreaConfiguration(configurationCallback);
		}
	}

	@Override
	public void getProductConfig(final Activity activity, final Callback callback) {
		LogDebugger.println("GHomeApiBase.getProductConfig()");
		final ConfigurationCallback configurationCallback = new ConfigurationCallback() {
			@Override
			public void callback(int errorCode, String message, String data) {
				Map<String, String> otherMessage = new HashMap<String, String>();
				otherMessage.put("data", data);
				GHomeApiBase.doCallback(activity, callback, errorCode, message, otherMessage);
			}
		};
		if (activity != null) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					GamePlus.my_getProductConfiguration(configurationCallback);
				}
			});
		} else {
			GamePlus.my_getProductConfiguration(configurationCallback);
		}
	}

	@Override
	public void doExtend(final Activity activity, int command, Map<String, String> params, Callback callback) {
		LogDebugger.println("GHomeApiBase.doExtend() ->command=" + command + " params=" + params);
		// params is only logged. For example, command 1003 produces a map
		// {"doExtendRequestCommand":"1003"} together with ERROR_OPERATION_NOT_SUPPORTED and its
		// message.
		Map<String, String> outMap = new HashMap<String, String>();
		outMap.put("doExtendRequestCommand", String.valueOf(command));
		doCallback(activity, callback, Constants.ERROR_OPERATION_NOT_SUPPORTED,
				Constants.getErrorMsg(Constants.ERROR_OPERATION_NOT_SUPPORTED),
				outMap);
	}

	/**
	 * 显示toast并执行回调
	 * @param activity 需要显示Toast的Activity；如果为null就不显示Toast
	 * @param callback 回调函数，为null时不执行回调
	 * @param code 返回码
	 * @param msg 提示信息
	 * @param data 其它数据
	 */
	protected static void doToastAndCallback(final Activity activity, final Callback callback, final int code, final String msg, final Map<String, String> data) {
		LogDebugger.println("GHomeApiBase.doToastAndCallback() -> code=" + code + " msg=" + msg + " data=" + data);
		// The toast is requested on the calling thread before the callback is posted. With a null
		// activity no toast is shown and the callback runs directly.
		if (activity != null) {
			ToastUtil.showMessage(activity, msg);
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The null check runs inside the posted task, so a null callback is skipped
					// silently, but the log line above is still written.
					if (callback != null) {
						callback.callback(code, msg, data);
					}
				}
			});
		} else {
			if (callback != null) {
				callback.callback(code, msg, data);
			}
		}
	}

	/**
	 * 执行回调
	 * @param activity 需要在主线程执行回调的Activity；如果为null就不在主线程执行回调
	 * @param callback 回调函数，为null时不执行回调
	 * @param code 返回码
	 * @param msg 提示信息
	 * @param data 其它数据
	 */
	protected static void doCallback(final Activity activity, final Callback callback, final int code, final String msg, final Map<String, String> data) {
		LogDebugger.println("GHomeApiBase.doCallback() -> code=" + code + " msg=" + msg + " data=" + data);
		if (activity != null) {
			// runOnUiThread runs the task at once if already on the UI thread and otherwise queues
			// it, so the callback may fire before or after this method returns.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (callback != null) {
						callback.callback(code, msg, data);
					}
				}
			});
		} else {
			if (callback != null) {
				callback.callback(code, msg, data);
			}
		}
	}

}
