package com.nornetia.gameplus.impl;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.nornetia.gameplus.GamePlus;
import com.nornetia.gameplus.config.Assembly;
import com.nornetia.gameplus.model.LoginInfoModel;
import com.nornetia.gameplus.util.ResourceUtil;
import com.nornetia.gameplus.util.StringUtils;
import com.nornetia.gameplus.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/** 全屏登录界面（LoginDialog 的全屏版）：手机号密码登录与游客登录，结果交给 LoginUI.callback。 */
public class LoginActivity extends Activity {
	LoginInfoModel mLoginInfo;

	private final Handler handler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(Message msg) {
			if (msg.what == LoginDialog.MSG_GUEST_SUCCESS || msg.what == LoginDialog.MSG_LOGIN_SUCCESS) {
				finishLogin();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Assembly.appFullScreen) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		setContentView(ResourceUtil.getLayoutId(this, "gl_login_password_portrait"));
		((TextView) view("gl_edit_login_phone")).setText(GamePlus.getLastLoginName(this));
		view("gl_btn_login_submit").setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				final String phone = text("gl_edit_login_phone");
				if (StringUtils.isBlank(phone) || StringUtils.isBlank(text("gl_edit_login_pw"))) {
					ToastUtil.showMessage(LoginActivity.this, "请输入手机号和密码");
					return;
				}
				GamePlus.my_login(LoginActivity.this, new LoginDialog.Reply() {
					void onLogin(LoginInfoModel m, String dataStr) {
						if (StringUtils.isBlank(m.getPhone())) m.setPhone(phone);
						mLoginInfo = m;
						sendMessage(LoginDialog.MSG_LOGIN_SUCCESS);
					}

					void onError(String msg) {
						doToastAndCallback(-1, msg, new HashMap<String, String>());
					}
				}, phone, text("gl_edit_login_pw"));
			}
		});
		view("gl_btn_login_guest").setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				GamePlus.my_guestLogin(LoginActivity.this, new LoginActivityGuestCallback(LoginActivity.this));
			}
		});
		view("gl_button_close").setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				quit();
			}
		});
	}

	private View view(String id) {
		return findViewById(ResourceUtil.getId(this, id));
	}

	private String text(String id) {
		return ((TextView) view(id)).getText().toString().trim();
	}

	private void finishLogin() {
		GamePlus.setLoginInfo(this, mLoginInfo);
		Map<String, String> data = new HashMap<String, String>();
		data.put("phone", mLoginInfo.getPhone());
		data.put("userid", mLoginInfo.isGuest() ? mLoginInfo.getGuestid() : mLoginInfo.getUserid());
		data.put("ticket", mLoginInfo.getTicket());
		if (!mLoginInfo.isGuest()) GamePlus.setLastLoginName(this, mLoginInfo.getPhone());
		if (LoginUI.callback != null) LoginUI.callback.callback(0, "", data);
		Unity3dWrapper.sendMessage("GLLoginCallback", Unity3dWrapper.getLoginCallbackToJson(0, "", data));
		finish();
	}

	void doToastAndCallback(final int code, final String msg, final Map<String, String> data) {
		ToastUtil.showMessage(this, msg);
		runOnUiThread(new Runnable() {
			public void run() {
				if (LoginUI.callback != null) LoginUI.callback.callback(code, msg, data);
			}
		});
	}

	void sendMessage(int what) {
		handler.sendEmptyMessage(what);
	}

	private void quit() {
		finish();
		if (LoginUI.callback != null) LoginUI.callback.callback(1, "用户退出", new HashMap<String, String>());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			quit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
