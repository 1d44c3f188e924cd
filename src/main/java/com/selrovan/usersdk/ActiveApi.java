package com.selrovan.usersdk;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.CheckBox;

import com.selrovan.model.LoginErrorMsg;
import com.selrovan.model.ResponseWhole;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 活动、公告和票据登录的请求 */
public class ActiveApi {

	private static ActiveApi instance;
	static Activity activity;
	static CallBackListener callBack;

	public static ActiveApi getInstance(Context context, CallBackListener listener) {
		if (context != null) {
			SdkInit.init(context);
		}
		if (instance == null) {
			instance = new ActiveApi();
		}
		return instance;
	}

	public void requestActives(int start, int count, final ActiveParser parser) {
		RequestManager.post("actives", RequestManager.params("start", String.valueOf(start), "count",
				String.valueOf(count)), new RequestManager.Reply() {
			public void onReply(String body) {
				parser.onResponse(body);
			}
		});
	}

	public static void attach(Activity act, CallBackListener listener) {
		SdkInit.init(act);
		activity = act;
		callBack = listener;
	}

	/** 取服务器的公告并显示 */
	public static void start() {
		requestNotices("");
	}

	/** 取某类 (normal 或 personal, 空为全部) 公告并显示在 attach 的 activity 上 */
	static void requestNotices(String kind) {
		final Activity act = activity;
		RequestManager.post("notices", RequestManager.params("kind", kind), new RequestManager.Reply() {
			public void onReply(String body) {
				if (body == null || act.isFinishing()) {
					return;
				}
				try {
					JSONArray notices = new JSONObject(body).getJSONArray("notices");
					for (int i = 0; i < notices.length(); i++) {
						JSONObject n = notices.getJSONObject(i);
						if (n.getString("kind").equals("personal")) {
							if (SdkStore.getBoolean(PersonalNotificationDialog.KEY_SHOW_PERSON_LETTER, true)) {
								new PersonalNotificationDialog().show(act, n.getString("content"),
										n.optString("more"), n.optString("detail"));
							}
						} else if (SdkStore.getBoolean(NormalNotificationDialog.KEY_SHOW_NORMAL_NOTICE, true)) {
							final NormalNotificationDialog dialog = new NormalNotificationDialog(act);
							dialog.setTitle(n.getString("title"));
							dialog.setContent(n.getString("content"));
							dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
								public void onCancel(DialogInterface d) {
									noMoreAlert(dialog.noMoreAlertCheckBox, NormalNotificationDialog.KEY_SHOW_NORMAL_NOTICE);
								}
							});
							dialog.show();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/** 勾了"不再提示"就记下, 这类公告不再显示 */
	static void noMoreAlert(CheckBox box, String key) {
		if (box.isChecked()) {
			SdkStore.putBoolean(key, false);
		}
	}

	/** 用保存的票据登录; 票据失效时清除它并回调 onLoginError */
	public static void loginByToken(String token, String extra) {
		final Activity act = activity;
		final CallBackListener listener = callBack;
		RequestManager.post("login/token", RequestManager.params("token", token), new RequestManager.Reply() {
			public void onReply(String body) {
				ResponseWhole r = RequestManager.parse(body);
				if (r.status == 0) {
					SdkHelper.finishLogin(listener, act, RequestManager.accountOf(r, "", "way_token", false));
				} else {
					ToastUtil.hideLoading();
					TokenStore.setToken(null);
					listener.onLoginError(act, new LoginErrorMsg(r.status, r.message));
				}
			}
		});
	}
}
