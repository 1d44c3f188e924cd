package com.selrovan.usersdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.selrovan.model.ResponseWhole;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/** 应用汇通行证服务器的请求 */
public class RequestManager {

	static final String SERVER = "http://api.appstore.example/usersdk/";

	static String server() {
		return System.getProperty("yyh.server", SERVER);
	}

	/** 服务器回复的处理, body 为 null 表示网络失败 */
	interface Reply {
		void onReply(String body);
	}

	/** 成功(status 为 0)回复的处理 */
	interface Success {
		void onSuccess(ResponseWhole response);
	}

	private static RequestManager instance;
	static Context context;
	static CallBackListener callBack;
	private static int loginType;

	/** 找回密码时核对过的账号 */
	private String checkedAccount;
	/** 绑定手机时收验证码的号码 */
	private String bindingPhone;

	public static RequestManager getInstance(Context ctx, CallBackListener listener) {
		if (instance == null) {
			instance = new RequestManager();
		}
		SdkInit.init(ctx);
		context = ctx;
		callBack = listener;
		return instance;
	}

	static Map<String, String> params(String... keyValues) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		map.put("appid", String.valueOf(AccountManager.getAppId(SdkInit.context)));
		map.put("appkey", String.valueOf(AccountManager.getAppKey(SdkInit.context)));
		for (int i = 0; i + 1 < keyValues.length; i += 2) {
			map.put(keyValues[i], keyValues[i + 1]);
		}
		return map;
	}

	/** 在后台线程 POST 表单, 在主线程交回回复 */
	static void post(final String path, final Map<String, String> params, final Reply reply) {
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			public void run() {
				String body = null;
				try {
					StringBuilder form = new StringBuilder();
					for (Map.Entry<String, String> e : params.entrySet()) {
						if (form.length() > 0) {
							form.append('&');
						}
						form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
								.append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
					}
					HttpURLConnection conn = (HttpURLConnection) new URL(server() + path).openConnection();
					conn.setConnectTimeout(15000);
					conn.setReadTimeout(15000);
					conn.setDoOutput(true);
					OutputStream out = conn.getOutputStream();
					out.write(form.toString().getBytes("UTF-8"));
					out.close();
					InputStream in = conn.getInputStream();
					body = new String(in.readAllBytes(), "UTF-8");
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				final String result = body;
				main.post(new Runnable() {
					public void run() {
						reply.onReply(result);
					}
				});
			}
		}).start();
	}

	static ResponseWhole parse(String body) {
		ResponseWhole r = new ResponseWhole();
		r.status = -1;
		r.message = "网络连接失败, 请稍后再试";
		if (body != null) {
			try {
				JSONObject o = new JSONObject(body);
				r.status = o.getInt("status");
				r.message = o.optString("message");
				r.ticket = o.optString("ticket", null);
				r.user_name = o.optString("user_name", null);
				r.password = o.optString("password", null);
				r.user_id = o.has("user_id") ? Integer.valueOf(o.getInt("user_id")) : null;
				r.nick_name = o.optString("nick_name", null);
				r.phone = o.optString("phone", null);
			} catch (JSONException e) {
				r.message = "服务器数据错误";
			}
		}
		return r;
	}

	/** 关掉进度框; 成功交给 success, 否则提示服务器的信息 */
	static void call(String path, Map<String, String> params, final Success success) {
		post(path, params, new Reply() {
			public void onReply(String body) {
				ResponseWhole r = parse(body);
				ToastUtil.hideLoading();
				if (r.status == 0) {
					success.onSuccess(r);
				} else {
					SdkHelper.showTip(context, r.message);
				}
			}
		});
	}

	/** 登录成功: 记下账号和票据 */
	static Account accountOf(ResponseWhole r, String password, String loginWay, boolean remember) {
		Account account = new Account();
		account.ticket = r.ticket;
		account.openName = r.user_name;
		account.userName = r.nick_name == null ? r.user_name : r.nick_name;
		account.userId = String.valueOf(r.user_id);
		account.password = password;
		account.loginWay = loginWay;
		AccountManager.currentUser = account;
		TokenStore.setToken(r.ticket);
		if (remember) {
			AccountHistory.add(account);
		}
		return account;
	}

	private static void login(String path, Map<String, String> params, final String password,
			final String loginWay) {
		final CallBackListener listener = callBack;
		final Activity activity = (Activity) context;
		call(path, params, new Success() {
			public void onSuccess(ResponseWhole r) {
				SdkHelper.finishLogin(listener, activity, accountOf(r, password, loginWay, true));
			}
		});
	}

	public void login(String userName, String encPassword, String extra) {
		String way = loginType == 101 ? "way_quicklogin" : "way_normal";
		loginType = 0;
		boolean save = way.equals("way_quicklogin")
				|| FragSign2.savePswCheckBox == null || FragSign2.savePswCheckBox.isChecked();
		login("login", params("user_name", userName, "password", encPassword), save ? encPassword : "", way);
	}

	public static void setLoginType(int type) {
		loginType = type;
	}

	public static void createQuickAccount() {
		final CallBackListener listener = callBack;
		final Activity activity = (Activity) context;
		call("quick", params(), new Success() {
			public void onSuccess(ResponseWhole r) {
				SdkHelper.finishLogin(listener, activity, accountOf(r, r.password, "way_quicklogin", true));
			}
		});
	}

	public void register(String userName, String encPassword, String extra, final RegisterCallback callback) {
		final String password = encPassword;
		call("register", params("user_name", userName, "password", encPassword), new Success() {
			public void onSuccess(ResponseWhole r) {
				accountOf(r, password, "way_normal", true);
				callback.onSuccess(r);
			}
		});
	}

	public void sendCapture(String phone, int type) {
		bindingPhone = phone;
		call("captcha", params("target", phone, "type", String.valueOf(type)), new Success() {
			public void onSuccess(ResponseWhole r) {
				FragRegist.bindPhoneButton.setEnabled(true);
				SdkHelper.showTip(context, "验证码已发送");
			}
		});
	}

	public void bindPhone(String ticket, String code) {
		final String phone = bindingPhone;
		final CallBackListener listener = callBack;
		final Activity activity = (Activity) context;
		call("bindphone", params("ticket", ticket, "phone", phone, "code", code), new Success() {
			public void onSuccess(ResponseWhole r) {
				FragRegist.bindedPhoneText.setText(phone);
				SdkHelper.finishLogin(listener, activity, AccountManager.getCurrentUser());
			}
		});
	}

	public void checkAccount(final String userName, final AccountCheckCallback callback) {
		call("checkaccount", params("user_name", userName), new Success() {
			public void onSuccess(ResponseWhole r) {
				checkedAccount = userName;
				callback.onSuccess(r);
			}
		});
	}

	public void requestCapture(String target, final CaptureCallback callback, int type) {
		call("captcha", params("target", target, "type", String.valueOf(type)), new Success() {
			public void onSuccess(ResponseWhole r) {
				SdkHelper.showTip(context, "验证码已发送");
				callback.onSuccess(r);
			}
		});
	}

	/** 重置核对过的账号的密码, 成功后用新密码登录 */
	public void resetPassword(final String encPassword, String captcha) {
		final String userName = checkedAccount;
		call("resetpassword", params("user_name", userName, "password", encPassword, "code", captcha),
				new Success() {
					public void onSuccess(ResponseWhole r) {
						SdkHelper.showTip(context, "密码已重置");
						login(userName, encPassword, "");
					}
				});
	}

	/** 核对应用的 appid 与 appkey */
	public void request(final SignCallback callback) {
		call("sign", params(), new Success() {
			public void onSuccess(ResponseWhole r) {
				callback.onSuccess(r);
			}
		});
	}

	private static void loginWith(String platform, String openId, String token) {
		login("login/third", params("platform", platform, "open_id", openId, "token", token), "",
				"way_" + platform);
	}

	public static void loginWithWeibo(String openId, String token, String extra) {
		loginWith("weibo", openId, token);
	}

	public static void loginWithQQ(String openId, String token, String extra) {
		loginWith("qq", openId, token);
	}

	public static void loginWithRenren(String openId, String token, String extra) {
		loginWith("renren", openId, token);
	}

	/** 第三方平台授权的结果 */
	interface Authorized {
		void onAuthorized(String openId, String token);
	}

	/** 向第三方平台取授权 (open_id 与 token) */
	static void authorize(String platform, final Authorized authorized) {
		post("oauth/" + platform, params(), new Reply() {
			public void onReply(String body) {
				ToastUtil.hideLoading();
				try {
					JSONObject o = new JSONObject(body == null ? "{}" : body);
					authorized.onAuthorized(o.getString("open_id"), o.getString("token"));
				} catch (JSONException e) {
					SdkHelper.showTip(context, "授权失败");
				}
			}
		});
	}
}
