package com.nornetia.gameplus.impl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.nornetia.gameplus.GamePlus;
import com.nornetia.gameplus.callback.LoginCallback;
import com.nornetia.gameplus.callback.my_activateCodeCallback;
import com.nornetia.gameplus.callback.my_addSubAccountCallback;
import com.nornetia.gameplus.callback.my_getCountryCodesCallback;
import com.nornetia.gameplus.callback.my_guestUpgradeCallback;
import com.nornetia.gameplus.callback.my_loginCallback;
import com.nornetia.gameplus.callback.my_querySubAccountCallback;
import com.nornetia.gameplus.callback.my_registerCallback;
import com.nornetia.gameplus.callback.my_resetPasswordCallback;
import com.nornetia.gameplus.callback.my_subLoginCallback;
import com.nornetia.gameplus.callback.my_requestSmsCodeCallback;
import com.nornetia.gameplus.config.Assembly;
import com.nornetia.gameplus.config.Config;
import com.nornetia.gameplus.json.ObjectMapper;
import com.nornetia.gameplus.model.CountryCodeModel;
import com.nornetia.gameplus.model.LoginInfoModel;
import com.nornetia.gameplus.model.SubLoginInfoModel;
import com.nornetia.gameplus.util.DESUtil;
import com.nornetia.gameplus.util.JsonUtils;
import com.nornetia.gameplus.util.ResourceUtil;
import com.nornetia.gameplus.util.StringUtils;
import com.nornetia.gameplus.util.ToastUtil;
import com.nornetia.gameplus.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * G家登录对话框：手机号密码登录、注册、短信验证码、找回密码、游客登录与升级、子账号、激活码、G家应用票据登录。
 * 每个界面是一个 gl_login_* 布局，按钮按布局里有的 id 绑定。
 */
public class LoginDialog extends BaseDialog {
	public static boolean hasShowDialog = false;

	static final int MSG_GUEST_SUCCESS = 1004;
	static final int MSG_LOGIN_SUCCESS = 1005;
	static final int MSG_SUB_ACCOUNTS = 1006;

	Activity act;
	LoginInfoModel mLoginInfo;

	private final LoginCallback callback;
	private int layoutId;
	private String gappTicket;
	private String gappPhone;
	private String countryCode = "86";
	private boolean needActivation;
	private boolean subLogin;
	private List<SubLoginInfoModel> subAccounts = new ArrayList<SubLoginInfoModel>();
	/** 界面更新（BaseDialog.mHandler 收到 REMOVE_PROGRESS 时会清掉 what 为 0 的消息，不能用它 post） */
	private final Handler ui = new Handler(Looper.getMainLooper());

	public LoginDialog(Activity act, int theme, int layoutId, boolean flag, LoginCallback callback) {
		super(act, theme);
		this.act = act;
		this.layoutId = layoutId;
		this.callback = callback;
	}

	public LoginDialog(Activity act, int theme, LoginCallback callback) {
		this(act, theme, 0, true, callback);
		this.layoutId = layout("gl_login_password");
	}

	public LoginDialog(Activity act, int theme, int layoutId, boolean flag, LoginCallback callback, Object unused,
			String ticket, String phone) {
		this(act, theme, layoutId, flag, callback);
		this.gappTicket = ticket;
		this.gappPhone = phone;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCanceledOnTouchOutside(false);
		show(layoutId);
		hasShowDialog = true;
	}

	/** 横竖屏对应的布局 */
	private int layout(String name) {
		return ResourceUtil.getLayoutId(act, Assembly.isPortrait ? name + "_portrait" : name);
	}

	private boolean isShowing(String name) {
		return layoutId == layout(name);
	}

	private View view(String id) {
		return findViewById(ResourceUtil.getId(act, id));
	}

	private String text(String id) {
		View v = view(id);
		return v instanceof TextView ? ((TextView) v).getText().toString().trim() : "";
	}

	private void setText(String id, String s) {
		View v = view(id);
		if (v instanceof TextView) ((TextView) v).setText(s);
	}

	private void onClick(String id, View.OnClickListener l) {
		View v = view(id);
		if (v != null) v.setOnClickListener(l);
	}

	/** 切换到另一个界面并绑定它的按钮 */
	void show(int layout) {
		layoutId = layout;
		setContentView(layout);
		setText("gl_edit_login_phone_countrycode", "+" + countryCode);
		if (isShowing("gl_login_password")) setText("gl_edit_login_phone", GamePlus.getLastLoginName(act));
		if (isShowing("gl_login_guest_success")) setText("gl_text_login_guest_name", mLoginInfo == null ? "" : mLoginInfo.getGuestid());
		if (isShowing("gl_login_from_gapp")) setText("gl_text_login_from_gapp", gappPhone);
		if (isShowing("gl_login_small_account")) {
			List<SubLoginInfoModel> items = new ArrayList<SubLoginInfoModel>(subAccounts);
			SubLoginInfoModel add = new SubLoginInfoModel();
			add.setSubname(act.getString(ResourceUtil.getStringId(act, "gl_add_sub_account")));
			add.setType(3);
			items.add(add);
			((ListView) view("gl_list_login_small_account")).setAdapter(new SubAccountAdapter(act, items, this));
		}
		onClick("gl_button_close", new View.OnClickListener() {
			public void onClick(View v) { cancel(); }
		});
		onClick("gl_btn_login_submit", new View.OnClickListener() {
			public void onClick(View v) {
				if (isShowing("gl_login_activate")) activate(); else login();
			}
		});
		onClick("gl_btn_login_register", go("gl_login_register"));
		onClick("gl_btn_login_lost_pw", go("gl_login_reset_password"));
		onClick("gl_btn_login_changeaccount", go("gl_login_password"));
		onClick("gl_btn_login_upgrade", go("gl_login_update_account_input_phone"));
		onClick("gl_edit_login_phone_countrycode", new View.OnClickListener() {
			public void onClick(View v) { chooseRegion(); }
		});
		onClick("gl_btn_login_guest", new View.OnClickListener() {
			public void onClick(View v) {
				request();
				GamePlus.my_guestLogin(act, new LoginDialogGuestCallback(LoginDialog.this));
			}
		});
		onClick("gl_btn_login_upgrade_enter_game", new View.OnClickListener() {
			public void onClick(View v) {
				if (isShowing("gl_login_guest_success")) finishLogin(); else cancel();
			}
		});
		View.OnClickListener sendCode = new View.OnClickListener() {
			public void onClick(View v) { requestCode(); }
		};
		onClick("gl_btn_login_getcode", sendCode);
		onClick("gl_btn_register_getcode", sendCode);
		View.OnClickListener register = new View.OnClickListener() {
			public void onClick(View v) { register(); }
		};
		onClick("gl_btn_login_next_register", register);
		onClick("gl_btn_update_login_submit", register);
		onClick("gl_btn_login_reset_password", new View.OnClickListener() {
			public void onClick(View v) {
				if (!checkInput(true)) return;
				request();
				GamePlus.my_resetPassword(act, new LoginReply(), phone(), text("gl_edit_login_pw"), text("gl_edit_login_code"));
			}
		});
		onClick("gl_btn_login_from_gapp", new View.OnClickListener() {
			public void onClick(View v) {
				request();
				GamePlus.my_thirdlogin(act, new LoginReply(), gappTicket, Config.ThirdLoginType);
			}
		});
		onClick("gl_btn_login_small_account_submit", new View.OnClickListener() {
			public void onClick(View v) {
				SubLoginInfoModel sub = SubAccountAdapter.sSubLoginInfoModel;
				if (sub == null || sub.getType() == 3) {
					ToastUtil.showMessage(act, "请选择子账号");
					return;
				}
				subLogin = true;
				mLoginInfo.setSubName(sub.getSubname());
				request();
				GamePlus.my_subLogin(act, new LoginReply(), mLoginInfo.getUserid(), sub.getSubId());
			}
		});
		onClick("gl_btn_login_add_sub_account", new View.OnClickListener() {
			public void onClick(View v) {
				String name = text("gl_edit_login_add_sub_account");
				if (StringUtils.isBlank(name)) {
					showError("请输入子账号名称");
					return;
				}
				request();
				GamePlus.my_addSubAccount(act, new my_addSubAccountCallback() {
					public void callback(int code, String message, Map<String, String> data) {
						onSubAccounts(code, message, data);
					}
				}, mLoginInfo.getUserid(), name);
			}
		});
	}

	private View.OnClickListener go(final String name) {
		return new View.OnClickListener() {
			public void onClick(View v) { show(layout(name)); }
		};
	}

	private String phone() {
		String p = text("gl_edit_login_phone");
		return "86".equals(countryCode) ? p : countryCode + "-" + p;
	}

	private boolean checkInput(boolean needCode) {
		if (StringUtils.isBlank(text("gl_edit_login_phone"))) {
			showError("请输入手机号");
			return false;
		}
		if (needCode && StringUtils.isBlank(text("gl_edit_login_code"))) {
			showError("请输入验证码");
			return false;
		}
		if (text("gl_edit_login_pw").length() < 6) {
			showError("密码至少6位");
			return false;
		}
		return true;
	}

	private void request() {
		processingFlag = true;
		sendMessage(SHOW_PROGRESS);
	}

	private void login() {
		if (!checkInput(false)) return;
		subLogin = false;
		request();
		GamePlus.my_login(act, new LoginReply(), phone(), text("gl_edit_login_pw"));
	}

	private void register() {
		if (!checkInput(true)) return;
		View agree = view("gl_check_agreement");
		if (agree instanceof CheckBox && !((CheckBox) agree).isChecked()) {
			showError("请先同意用户协议");
			return;
		}
		subLogin = false;
		request();
		GamePlus.my_register(act, new LoginReply(), phone(), text("gl_edit_login_code"), text("gl_edit_login_pw"));
	}

	private void requestCode() {
		if (StringUtils.isBlank(text("gl_edit_login_phone"))) {
			showError("请输入手机号");
			return;
		}
		my_requestSmsCodeCallback cb = new my_requestSmsCodeCallback() {
			public void callback(Map<?, ?> data) {
				if (data == null || data.get("code") == null) {
					showError("网络超时，请稍候再试。");
				} else if (!"0".equals(data.get("code"))) {
					showError("" + data.get("message"));
				} else {
					showError("验证码已发送");
				}
				sendMessage(REMOVE_PROGRESS);
			}
		};
		request();
		if (isShowing("gl_login_reset_password")) {
			GamePlus.my_requestSmsCode(act, cb, phone(), "2");
		} else {
			GamePlus.my_requestRegisterSmsCode(act, cb, phone());
		}
	}

	private void activate() {
		String code = text("gl_edit_login_activate");
		if (StringUtils.isBlank(code)) {
			showError("请输入激活码");
			return;
		}
		final LoginInfoModel who = mLoginInfo != null ? mLoginInfo : GamePlus.getLoginInfo(act);
		request();
		Handler done = new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message msg) {
				LoginDialog.this.sendMessage(REMOVE_PROGRESS);
				if (msg.what != 0) return;
				if (mLoginInfo != null) {
					finishLogin();
				} else {
					dismiss();
					Util.AutoLogin(act, true, callback);
				}
			}
		};
		GamePlus.my_activateCode(act, new my_activateCodeCallback() {
			public void callback(int code, Map<?, ?> data) {
			}
		}, who.getPhone(), who.getUserid(), code, done);
	}

	/** 区号列表 */
	private void chooseRegion() {
		request();
		GamePlus.my_getCountryCodes(act, new my_getCountryCodesCallback() {
			public void callback(final Map<?, ?> data) {
				sendMessage(REMOVE_PROGRESS);
				if (data == null || !"0".equals(data.get("code"))) {
					showError("网络超时，请稍候再试。");
					return;
				}
				final List<CountryCodeModel> list = ObjectMapper.bindModelList((String) data.get("data"), CountryCodeModel.class);
				if (list == null) return;
				ui.post(new Runnable() {
					public void run() {
						new AlertDialog.Builder(act).setAdapter(new RegionAdapter(act, new ArrayList<CountryCodeModel>(list), countryCode),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface d, int which) {
										countryCode = list.get(which).getCode();
										setText("gl_edit_login_phone_countrycode", "+" + countryCode);
									}
								}).show();
					}
				});
			}
		});
	}

	/** SubAccountAdapter 中点了“添加子账号” */
	void addSubAccount() {
		show(layout("gl_login_add_sub_account"));
	}

	private void onSubAccounts(int code, String message, Map<String, String> data) {
		sendMessage(REMOVE_PROGRESS);
		List<SubLoginInfoModel> list = code == 0 ? ObjectMapper.bindModelList(data.get("subAccounts"), SubLoginInfoModel.class) : null;
		if (list == null) {
			showError(message);
			return;
		}
		subAccounts = list;
		sendMessage(MSG_SUB_ACCOUNTS);
	}

	/** 登录类接口的应答：解密出登录信息交给 onLogin，出错时把提示交给 onError（LoginActivity 也用它） */
	abstract static class Reply implements my_loginCallback, my_registerCallback, my_resetPasswordCallback, my_subLoginCallback {
		public void callback(Map<?, ?> data) {
			if (data == null || data.get("code") == null) {
				onError("网络超时，请稍候再试。");
			} else if (!"0".equals(data.get("code"))) {
				if ("18".equals(data.get("code"))) {
					GamePlus.resetSecureKey();
				}
				onError("" + data.get("message"));
			} else {
				String dataStr;
				try {
					dataStr = DESUtil.des3decrypt((String) data.get("data"), Config.RANDOM_KEY);
				} catch (Exception e) {
					dataStr = "";
				}
				LoginInfoModel m = JsonUtils.bindData(dataStr, LoginInfoModel.class);
				if (m == null) {
					onError("请求数据错误");
				} else if ("1".equals(m.getResult())) {
					onError(m.getMessage());
				} else {
					onLogin(m, dataStr);
				}
			}
		}

		abstract void onLogin(LoginInfoModel m, String dataStr);

		abstract void onError(String msg);
	}

	/** 对话框里登录类接口的应答 */
	private class LoginReply extends Reply {
		public void callback(Map<?, ?> data) {
			super.callback(data);
			sendMessage(REMOVE_PROGRESS);
		}

		void onLogin(LoginInfoModel m, String dataStr) {
			if (StringUtils.isBlank(m.getPhone())) m.setPhone(subLogin ? mLoginInfo.getPhone() : phone());
			if (subLogin) m.setSubName(mLoginInfo.getSubName());
			needActivation = "1".equals(JsonUtils.getValue(dataStr, "activation"));
			mLoginInfo = m;
			sendMessage(MSG_LOGIN_SUCCESS);
		}

		void onError(String msg) {
			showError(msg);
		}
	}

	@Override
	protected void onHandleMessage(Message msg) {
		switch (msg.what) {
		case MSG_GUEST_SUCCESS:
			GamePlus.setLoginInfo(act, mLoginInfo);
			show(layout("gl_login_guest_success"));
			break;
		case MSG_LOGIN_SUCCESS:
			if (needActivation) {
				show(layout("gl_login_activate"));
			} else if (subLogin || isShowing("gl_login_from_gapp")) {
				finishLogin();
			} else if (isShowing("gl_login_update_account_input_phone")) {
				upgradeGuest();
			} else {
				request();
				GamePlus.my_querySubAccount(act, new my_querySubAccountCallback() {
					public void callback(int code, String message, Map<String, String> data) {
						if (code == 0 && "[]".equals(data.get("subAccounts"))) {
							sendMessage(REMOVE_PROGRESS);
							ui.post(new Runnable() { public void run() { finishLogin(); } });
						} else {
							onSubAccounts(code, message, data);
						}
					}
				}, mLoginInfo.getUserid());
			}
			break;
		case MSG_SUB_ACCOUNTS:
			show(layout("gl_login_small_account"));
			break;
		}
	}

	/** 新注册的账号收下当前游客（成为它的子账号） */
	private void upgradeGuest() {
		LoginInfoModel guest = GamePlus.getLoginInfo(act);
		request();
		GamePlus.my_guestUpgrade(act, new my_guestUpgradeCallback() {
			public void callback(int code, String message, Map<String, String> data) {
				sendMessage(REMOVE_PROGRESS);
				if (code != 0) {
					showError(message);
					return;
				}
				ui.post(new Runnable() { public void run() { finishLogin(); } });
			}
		}, mLoginInfo.getUserid(), guest.getGuestid(), guest.getGuestid());
	}

	/** 登录完成：保存登录信息并回调游戏 */
	private void finishLogin() {
		GamePlus.setLoginInfo(act, mLoginInfo);
		Map<String, String> data = new HashMap<String, String>();
		data.put("phone", mLoginInfo.getPhone());
		data.put("userid", mLoginInfo.isGuest() ? mLoginInfo.getGuestid() : mLoginInfo.getUserid());
		data.put("ticket", mLoginInfo.getTicket());
		if (!mLoginInfo.isGuest()) {
			GamePlus.setLastLoginName(act, StringUtils.isBlank(mLoginInfo.getSubName()) ? mLoginInfo.getPhone() : mLoginInfo.getSubName());
		}
		if (callback != null) {
			callback.callback(0, "", data);
		}
		Unity3dWrapper.sendMessage("GLLoginCallback", Unity3dWrapper.getLoginCallbackToJson(0, "", data));
		if (LoadingActivity.event != null) {
			LoadingActivity.event.onEvent();
		}
		hasShowDialog = false;
		dismiss();
	}

	/** 提示错误（任意线程） */
	private void showError(final String msg) {
		ToastUtil.showMessage(act, msg);
		ui.post(new Runnable() {
			public void run() { setText("gl_text_login_message", msg); }
		});
	}

	void doToastAndCallback(final int code, final String msg, final Map<String, String> data) {
		ToastUtil.showMessage(act, msg);
		ui.post(new Runnable() {
			public void run() {
				setText("gl_text_login_message", msg);
				if (callback != null) {
					callback.callback(code, msg, data);
				}
			}
		});
	}

	@Override
	public void cancel() {
		hasShowDialog = false;
		super.cancel();
		if (callback != null) {
			callback.callback(1, "用户退出", new HashMap<String, String>());
		}
	}
}
