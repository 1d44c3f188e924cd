/*
 * First login screen. It picks a layout and orientation from the Assembly flags, wires the
 * agreement checkbox, the login buttons and the agreement viewer, then tries an automatic login
 * with the userid and autokey stored by GamePlus. The auto-login callback decodes the reply and
 * posts a success or failure code, then REMOVE_PROGRESS, to a main-looper Handler. That handler
 * reports the outcome to LoginUI.callback and the Unity bridge, and on failure clears the stored
 * login info. The static event field lets other code close this screen after a login.
 */
package com.nornetia.gameplus.impl;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nornetia.gameplus.GamePlus;
import com.nornetia.gameplus.callback.my_autoLoginCallback;
import com.nornetia.gameplus.config.Assembly;
import com.nornetia.gameplus.config.Config;
import com.nornetia.gameplus.model.LoginInfoModel;
import com.nornetia.gameplus.util.DESUtil;
import com.nornetia.gameplus.util.JsonUtils;
import com.nornetia.gameplus.util.ResourceUtil;
import com.nornetia.gameplus.util.StringUtils;
import com.nornetia.gameplus.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class LoadingActivity extends Activity{

	/** 等待窗 */
	private ProgressDialog mProgressDialog;
	private final static int SHOW_PROGRESS = 0;
	private final static int REMOVE_PROGRESS = 1;
	
	/**
	 * These result codes share the Handler with SHOW_PROGRESS and REMOVE_PROGRESS, so they must
	 * stay distinct from 0 and 1.
	 */
	private final static int MESSAGE_LOGIN_SUCCESS = 1001;
	private final static int MESSAGE_LOGIN_FAILURE = 1002;
	
	/** 用户协议 */
	private final static String AGREEMENT_FILE = "agreement.html";

	private TextView mAgreement;
	private CheckBox mAgreementCheck;
	private Button mGplusLogin;
	private Button mSndaLogin;

	/**
	 * Replaced by each onCreate, so it always targets the most recently created LoadingActivity,
	 * and it closes that activity only when closeLoadingWindowAfterLogin is true.
	 */
	public static ILoginSuccessEvent event = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must run before setContentView, which every branch below calls.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Example: isFullscreen false and isPortrait true hide the status bar, lock portrait and
		// use gl_login_first_portrait. isFullscreen true with appFullScreen false keeps the status
		// bar, locks portrait and uses gl_login_first_app.
		if (Assembly.isFullscreen) {// 是否全屏
			if (Assembly.appFullScreen) {// 是否应用全屏
				// 隐藏状态栏设置
				this.getWindow().setFlags(
						WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
			}
			// 屏幕方向设置
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			this.setContentView(ResourceUtil.getLayoutId(this, "gl_login_first_app"));
		} else {
			this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);// 隐藏状态栏设置
			if (Assembly.isPortrait) {
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 竖屏布局
				this.setContentView(ResourceUtil.getLayoutId(this, "gl_login_first_portrait"));
			} else {
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); // 横屏布局
				this.setContentView(ResourceUtil.getLayoutId(this, "gl_login_first"));
			}
		}
		
		// initUI creates mProgressDialog, which the SHOW_PROGRESS posted by autoLogin needs.
		initUI();
		autoLogin();
		
		//注册事件监听
		event = new ILoginSuccessEvent() {
			@Override
			public void onEvent() {
				if (Assembly.closeLoadingWindowAfterLogin) {
					LoadingActivity.this.finish();
				}
			}
		};
	}
	
	/**
	 * Dismisses the progress dialog so no window outlives the stopped activity.
	 */
	public void onStop() {
		super.onStop();
		mProgressDialog.dismiss();
	}
	
	/** 自动登录 */
	private void autoLogin(){
		LoginInfoModel mLoginInfoModel = GamePlus.getLoginInfo(this);
		final String userid = mLoginInfoModel.getUserid();
		final String autokey = mLoginInfoModel.getAutokey();
		final String phoneNum = mLoginInfoModel.getPhone();
		// Without both a stored userid and autokey, no request is made and the screen waits for a
		// manual login.
		if (StringUtils.isNull(userid) || StringUtils.isNull(autokey)) {
			return;
		}
		// Decision chain: a missing code means a timeout, and a code other than "0" is a server
		// refusal. Otherwise the data field is decrypted with Config.RANDOM_KEY and parsed, and a
		// null model or result "1" still counts as a failure.
		my_autoLoginCallback _callback = new my_autoLoginCallback() {
			@Override
			public void callback(Map<?, ?> data) {
				if (data == null || data.get("code") == null) {// 网络连接超时
					ToastUtil.showMessage(LoadingActivity.this, "网络超时，请稍候再试。");
					sendMessage(MESSAGE_LOGIN_FAILURE);
				} else if (!"0".equals(data.get("code"))) {// 登录失败
					ToastUtil.showMessage(LoadingActivity.this, "" + data.get("message"));
					sendMessage(MESSAGE_LOGIN_FAILURE);
				} else {
					String dataStr = (String) data.get("data");
					try {
						dataStr = DESUtil.des3decrypt(dataStr, Config.RANDOM_KEY);
					} catch (Exception e) {
						e.printStackTrace();
						dataStr = "";
					}
					LoginInfoModel mLoginInfoModel = JsonUtils.bindData(dataStr, LoginInfoModel.class);
					if (mLoginInfoModel == null) {// 返回信息不正确
						ToastUtil.showMessage(LoadingActivity.this, "请求数据错误");
						sendMessage(MESSAGE_LOGIN_FAILURE);
					} else if ("1".equals(mLoginInfoModel.getResult())) {// 自动登录失败
						ToastUtil.showMessage(LoadingActivity.this, "" + mLoginInfoModel.getMessage());
						sendMessage(MESSAGE_LOGIN_FAILURE);
					} else {
						// The reply model, carrying the phone number read before the request,
						// replaces the stored login info.
						mLoginInfoModel.setPhone(phoneNum);
						GamePlus.setLoginInfo(LoadingActivity.this, mLoginInfoModel);
						String activation = JsonUtils.getValue(dataStr, "activation");
						// An activation value of "1" is reported as a failure, and
						// MESSAGE_LOGIN_FAILURE then clears the login info that was just saved.
						if("1".equals(activation)){//激活处理
							ToastUtil.showMessage(LoadingActivity.this,"需要激活,请重新登录");
							sendMessage(MESSAGE_LOGIN_FAILURE);
						}else{
							ToastUtil.showMessage(LoadingActivity.this, "自动登录成功");
							sendMessage(MESSAGE_LOGIN_SUCCESS);
						}
					}
				}
				// Posted after the outcome message on the same queue, so the handler processes the
				// outcome first.
				sendMessage(REMOVE_PROGRESS);// 请求结束
			}
		};
		// Queued before the request starts; REMOVE_PROGRESS later cancels it if it is still
		// pending.
		sendMessage(SHOW_PROGRESS);// 请求数据
		GamePlus.my_autoLogin(this, _callback, userid, autokey);
	}

	private void initUI() {
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setMessage(this.getString(ResourceUtil.getStringId(this,
				"gl_waitting")));
		mProgressDialog.setCancelable(false);

		mGplusLogin = (Button) this.findViewById(ResourceUtil.getId(this,
				"gl_btn_login_gplus"));
		mSndaLogin = (Button) this.findViewById(ResourceUtil.getId(this,
				"gl_btn_login_snda"));
		mAgreement = (TextView) this.findViewById(ResourceUtil.getId(this,
				"gl_text_agreement"));
		mAgreementCheck = (CheckBox) this.findViewById(ResourceUtil.getId(this,
				"gl_check_agreement"));

		mAgreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		
		mGplusLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both buttons do nothing beyond a toast until the agreement box is checked.
				if (!mAgreementCheck.isChecked()) {// 同意用户协议
					ToastUtil.showMessage(LoadingActivity.this, "请先同意用户协议");
				} else if (Assembly.isFullscreen) {// 全屏gplus登陆界面使用LoginActivity
					Intent i = new Intent(LoadingActivity.this, LoginActivity.class);
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(i);
				} else {// 非全屏gplus登陆界面使用dialog
					// 弹出登陆界面
					LoginDialog dialog = new LoginDialog(LoadingActivity.this,
							ResourceUtil.getStyleId(LoadingActivity.this, "gl_dialog_login"), LoginUI.callback);
					LoginDialog.hasShowDialog = false;
					dialog.show();
				}
			}
		});

		mSndaLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!mAgreementCheck.isChecked()) {// 同意用户协议
					ToastUtil.showMessage(LoadingActivity.this, "请先同意用户协议");
				} else if (Assembly.isFullscreen) {
				}
			}
		});
		
		mAgreement.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Built fresh on each tap. It loads agreement.html from the app's assets into the
				// WebView and closes only through its close button, not by a touch outside.
				final Dialog dialog = new Dialog(LoadingActivity.this,
						ResourceUtil.getStyleId(LoadingActivity.this, "gl_dialog_agreement")) {
							protected void onCreate(Bundle savedInstanceState) {
								super.onCreate(savedInstanceState);
								setContentView(ResourceUtil.getLayoutId(LoadingActivity.this, "gl_login_agreement"));
								Button closeBtn = (Button) findViewById(ResourceUtil.getId(LoadingActivity.this, "gl_button_close"));
								WebView webView = (WebView) findViewById(ResourceUtil.getId(LoadingActivity.this, "gl_web_agreement"));
								webView.loadUrl("file:///android_asset/" + AGREEMENT_FILE);
								closeBtn.setOnClickListener(new android.view.View.OnClickListener() {
									@Override
									public void onClick(View view) {
										dismiss();
									}
								});
								setCanceledOnTouchOutside(false);
							}
				};
				dialog.show();
			}
		});
	}

	/**
	 * Runs on the main looper, so the auto-login callback can post to it from any thread.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case SHOW_PROGRESS:
				mProgressDialog.show();
				mProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode,
							KeyEvent event) {
						if (keyCode == KeyEvent.KEYCODE_SEARCH) {
							return true;
						}
						return false;
					}
				});
				break;

			case REMOVE_PROGRESS:
				// Drops a SHOW_PROGRESS that has not run yet, so the dialog stays hidden once the
				// request is over.
				mHandler.removeMessages(SHOW_PROGRESS);
				mProgressDialog.hide();
				break;
				
			case MESSAGE_LOGIN_SUCCESS:
				Map<String, String> data = new HashMap<String, String>();
				// Reads back the info the auto-login callback saved through GamePlus.setLoginInfo,
				// which is why that callback posts success only after saving.
				LoginInfoModel mLoginInfoModel = GamePlus.getLoginInfo(LoadingActivity.this) ;
				String phone = mLoginInfoModel.getPhone();
				String ticket = mLoginInfoModel.getTicket();
				String userid = mLoginInfoModel.getUserid();
				data.put("phone", phone);
				data.put("ticket", ticket);
				data.put("userid", userid);
				
				if (LoginUI.callback != null) {
					// Code 0 with phone, ticket and userid goes to the Java callback, if one is
					// set, and also to the Unity message GLLoginCallback.
					LoginUI.callback.callback(0, "", data);
				}
				Unity3dWrapper.sendMessage("GLLoginCallback", Unity3dWrapper.getLoginCallbackToJson(0, "", data));
				if (Assembly.closeLoadingWindowAfterLogin) {
					LoadingActivity.this.finish();
				}
				break;
				
			case MESSAGE_LOGIN_FAILURE:
				if (LoginUI.callback != null) {
					// Failure reports -1 with null data, whereas the back key reports 1 with an
					// empty map.
					LoginUI.callback.callback(-1, "", null);
				}
				GamePlus.setLoginInfo(LoadingActivity.this, null);
				break;
			}
		};
	};
	
	protected final void sendMessage(int what) {
		mHandler.sendMessage(mHandler.obtainMessage(what));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Finishes first, then reports code 1 with an empty map to LoginUI.callback on the UI
		// thread; the key is consumed either way.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			if (LoginUI.callback != null) {
				this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						LoginUI.callback.callback(1, "用户退出", new HashMap<String, String>());
					}
				});
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	public interface ILoginSuccessEvent {
		public void onEvent();
	}
}
