/*
 * Demo screen for the GamePlus SDK: onCreate hides the title bar, sets the layout, initialises the
 * SDK with a game id and binds each button to one SDK call whose callback reports the outcome as a
 * toast. Login, upgrade and logout callbacks also pass a state code through sendMessage to
 * mHandler, which re-reads the stored user info and shows the demo panel. The radio buttons write
 * the static Assembly.isFullscreen and Assembly.isPortrait flags that the login and upgrade views
 * are opened with.
 */
package com.nornetia.gameplus;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import com.nornetia.gameplus.callback.ConfigurationCallback;
import com.nornetia.gameplus.callback.GetTicketCallback;
import com.nornetia.gameplus.callback.LoginCallback;
import com.nornetia.gameplus.callback.LogoutCallback;
import com.nornetia.gameplus.callback.PayCallback;
import com.nornetia.gameplus.callback.my_activateCallback;
import com.nornetia.gameplus.config.Assembly;
import com.nornetia.gameplus.model.GeneralModel;
import com.nornetia.gameplus.util.JsonUtils;
import com.nornetia.gameplus.util.ResourceUtil;
import com.nornetia.gameplus.util.SharedPreferencesUtil;
import com.nornetia.gameplus.util.ToastUtil;

import java.util.Map;

/**
 * The four int constants are the what values that sendMessage posts and mHandler switches on; any
 * other value is ignored.
 */
public class DemoActivity extends Activity {
	// for login statement
	public static final int LOGIN_SUCCESS = 0;
	public static final int LOGIN_FAILURE = 1;
	public static final int LOGIN_OUT = 2;
	public static final int UPGRADE_FAILURE = 3;

	Button btn_login;
	Button btn_upgrade;
	Button btn_pay;
	Button btn_activate;
	Button btn_logout;

	Button btn_get_config;
	Button btn_get_updateurl;
	Button btn_get_areas;
	Button btn_get_products;

	Button btn_set_marketcode;
	Button btn_get_ticket;
	Button btn_shareScreenShot;
	TextView txt_user;

	CheckBox chk_login_change;
	CheckBox chk_login_sub;
	RadioButton rdo_login_full_screen;
	RadioButton rdo_login_port_window;
	RadioButton rdo_login_land_window;
	View view_demo;

	/**
	 * Created with the no-argument constructor while the activity is built on the main thread, so
	 * it is bound to that looper and handleMessage may touch views even when SDK callbacks arrive
	 * on another thread. Each handled case refreshes txt_user; all except LOGIN_OUT also make
	 * view_demo visible.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DemoActivity.LOGIN_SUCCESS:
				updateUserInfo();
				view_demo.setVisibility(View.VISIBLE);
				break;
			case DemoActivity.LOGIN_FAILURE:
				updateUserInfo();
				view_demo.setVisibility(View.VISIBLE);
				break;
			case DemoActivity.LOGIN_OUT:
				updateUserInfo();
				break;
			case DemoActivity.UPGRADE_FAILURE:
				updateUserInfo();
				view_demo.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle b) {
		super.onCreate(b);

		// Window features must be requested before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(ResourceUtil.getLayoutId(this, "gl_demolayout"));
		// 设置是否显需要调试信息：false不显示调试信息
		GamePlus.setLogEnabled(true);
		// 初始化混服SDK[游戏id]
		GamePlus.my_initGame(this, "1007");

		txt_user = (TextView) findViewById(ResourceUtil.getId(this,
				"gl_user_info"));
		// Shows a session already stored in preferences as soon as the screen opens; it must come
		// after txt_user is found, since updateUserInfo does nothing while that is null.
		updateUserInfo();

		view_demo = findViewById(ResourceUtil.getId(this, "gl_demo_panel"));

		btn_login = (Button) findViewById(ResourceUtil.getId(this, "gl_btn_login"));
		btn_login.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			// The window mode is read at click time, so a later radio choice applies to the next
			// login view.
			GamePlus.my_loginView(DemoActivity.this,
						new MyLoginCallback(), Assembly.isFullscreen, Assembly.isPortrait);
			}
		});

		btn_upgrade = (Button) findViewById(ResourceUtil.getId(this, "gl_btn_guest_upgrade"));
		btn_upgrade.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flag is cleared before opening the upgrade chooser; its result comes back
				// through MyUpgradeCallback.
				GamePlus.setUpgradeForLogin(false);
				GamePlus.my_upgradeChooseView(DemoActivity.this, new MyUpgradeCallback(), Assembly.isFullscreen, Assembly.isPortrait);
			}
		});

		// 支付实例
		btn_pay = (Button) findViewById(ResourceUtil.getId(this, "gl_btn_pay"));
		btn_pay.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Fixed demo arguments; MyPayCallback reacts only to code 0.
				com.nornetia.gameplus.GamePlus.my_payInGame(
						DemoActivity.this, "order12345", "1", "p0001",
						"extendstr", new MyPayCallback());
			}
		});
		
		findViewById(ResourceUtil.getId(this, "gl_btn_getDeviceId")).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ToastUtil.showMessage(DemoActivity.this, GamePlus.getDeviceId(DemoActivity.this));
			}
			
		});

		btn_activate = (Button) findViewById(ResourceUtil.getId(this, "gl_btn_activate"));
		btn_activate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Decides in steps: a null map or missing code means a network failure; code "1"
				// means a request error shown with msg; otherwise the data string is bound to a
				// GeneralModel, where a null model means bad data, result "1" means activation
				// failed and any other result means success. For example code "0" with a result of
				// "0" shows the success text.
				my_activateCallback _callback = new my_activateCallback() {
					@Override
					public void callback(Map<?, ?> data) {
						if (data != null && data.get("code") != null) {
							if ("1".equals(data.get("code"))) {
								ToastUtil.showMessage(DemoActivity.this,
										"请求出错 " + data.get("msg"));
							} else {
								// The value must be a String, or the cast throws
								// ClassCastException.
								String dataStr = (String) data.get("data");
								GeneralModel mGeneralModel = JsonUtils
										.bindData(dataStr, GeneralModel.class);
								if (mGeneralModel == null) {
									ToastUtil.showMessage(DemoActivity.this,
											"请求数据错误");
								} else {
									if ("1".equals(mGeneralModel.getResult())) {
										ToastUtil
												.showMessage(DemoActivity.this,
														"激活失败 "
																+ mGeneralModel
																		.getMessage());
									} else {
										ToastUtil.showMessage(DemoActivity.this,
												"激活成功 ");
									}
								}
							}
						} else {
							// 处理网络请求出错问题
							ToastUtil.showMessage(DemoActivity.this,
									"网络超时，请稍候再试。");
						}
					}
				};
				com.nornetia.gameplus.GamePlus.my_activate(
						DemoActivity.this, _callback);
			}
		});

		btn_logout = (Button) findViewById(ResourceUtil.getId(this, "gl_btn_logout"));
		btn_logout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				LogoutCallback _callback = new LogoutCallback() {
					@Override
					public void callback(int code, String message,
							Map<String, String> data) {

						// Code 0 sends LOGIN_OUT, which refreshes the user info but leaves the
						// panel as it is; any other code reads msg from data, so data must be
						// non-null then.
						if (code == 0) {
							sendMessage(LOGIN_OUT);
							ToastUtil.showMessage(DemoActivity.this, "注销成功 ");
						} else {
							ToastUtil.showMessage(DemoActivity.this, "注销出错 "
									+ (String) data.get("msg"));
						}
					}
				};
				com.nornetia.gameplus.GamePlus.my_logout(DemoActivity.this,
						_callback);
			}
		});

		btn_get_updateurl = (Button) findViewById(ResourceUtil.getId(this,
				"gl_btn_getupdateurl"));
		btn_get_updateurl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Update URL, area, product and app configuration requests all report through
				// MyConfigurationCallback.
				com.nornetia.gameplus.GamePlus.my_getGameUpdateUrl("1",
						new MyConfigurationCallback());
			}
		});

		btn_get_areas = (Button) findViewById(ResourceUtil.getId(this,
				"gl_btn_getareaconfig"));
		btn_get_areas.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				com.nornetia.gameplus.GamePlus
						.my_getAreaConfiguration(new MyConfigurationCallback());
			}
		});

		btn_get_products = (Button) findViewById(ResourceUtil.getId(this,
				"gl_btn_getproductconfig"));
		btn_get_products.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				com.nornetia.gameplus.GamePlus
						.my_getProductConfiguration(new MyConfigurationCallback());
			}
		});

		btn_set_marketcode = (Button) findViewById(ResourceUtil.getId(this,
				"gl_btn_setmarketcode"));
		btn_set_marketcode.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only sets the market code; there is no callback or toast.
				com.nornetia.gameplus.GamePlus.setMarketCode("G13");
			}
		});

		btn_get_ticket = (Button) findViewById(ResourceUtil.getId(this,
				"gl_btn_getticket"));
		btn_get_ticket.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// On success MyGetTicketCallback opens a web page with the ticket.
				com.nornetia.gameplus.GamePlus.my_getTicket(
						DemoActivity.this, "2", "0", new MyGetTicketCallback());
			}
		});

		btn_get_config = (Button) findViewById(ResourceUtil.getId(this,
				"gl_btn_getconfig"));
		btn_get_config.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				com.nornetia.gameplus.GamePlus.my_getAppConfiguration(
						DemoActivity.this, "G23", new MyConfigurationCallback());
			}
		});

		chk_login_change = (CheckBox) findViewById(ResourceUtil.getId(this,
				"gl_login_change"));
		chk_login_sub = (CheckBox) findViewById(ResourceUtil.getId(this,
				"gl_sub_login"));

		rdo_login_full_screen = (RadioButton) findViewById(ResourceUtil.getId(
				this, "gl_login_full_screen"));
		rdo_login_land_window = (RadioButton) findViewById(ResourceUtil.getId(
				this, "gl_login_land_window"));
		rdo_login_port_window = (RadioButton) findViewById(ResourceUtil.getId(
				this, "gl_login_portrait_window"));

		// The initial radio state mirrors the Assembly flags, with full screen winning over
		// orientation; for example isFullscreen false and isPortrait true checks the portrait
		// window option.
		chk_login_sub.setChecked(false);
		if (Assembly.isFullscreen) {
			rdo_login_full_screen.setChecked(true);
		} else if (Assembly.isPortrait) {
			rdo_login_port_window.setChecked(true);
		} else {
			rdo_login_land_window.setChecked(true);
		}

		chk_login_sub.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

			}
		});

		// Sets only isFullscreen, so the previous isPortrait value is still passed to the login
		// and upgrade views in full-screen mode.
		rdo_login_full_screen.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (rdo_login_full_screen.isChecked()){
					Assembly.isFullscreen = true;
				}
				else{
					Assembly.isFullscreen = false;
				}
			}
		});

		// Choosing a window mode always clears isFullscreen; portrait checked gives isPortrait
		// true, so the next login opens as a portrait window.
		rdo_login_port_window.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (rdo_login_port_window.isChecked()){
					Assembly.isPortrait = true;
				}
				else {
					Assembly.isPortrait = false;
				}
				Assembly.isFullscreen = false;
			}
		});

		// The reverse of the portrait handler: landscape checked gives isPortrait false, and
		// isFullscreen is cleared either way.
		rdo_login_land_window.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (rdo_login_land_window.isChecked()){
					Assembly.isPortrait = false;
				}
				else{
					Assembly.isPortrait = true;
				}
				Assembly.isFullscreen = false;
			}
		});

	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * A stored userid takes precedence and shows phone, userid and ticket; without it a stored
	 * guestid shows guestid and ticket. An id equal to the empty default counts as absent, and
	 * when neither id is stored the text is left unchanged.
	 */
	private void updateUserInfo() {
		if (txt_user != null) {
			String user_info = "用户信息：";
			String userid = SharedPreferencesUtil.getSharedPreferencesValue(
					this, "gl_userid", "");
			// 如果登陆时才初始化用户信息
			if (!userid.equals("")) {
				String phone = SharedPreferencesUtil.getSharedPreferencesValue(
						this, "gl_phone", "");
				user_info = user_info + "\nphone：" + phone;
				user_info = user_info + "\nuserid：" + userid;
				String ticket = SharedPreferencesUtil
						.getSharedPreferencesValue(this, "gl_ticket", "");
				user_info = user_info + "\nticket：" + ticket;
				txt_user.setText("" + user_info);
			} else {
				String guestid = SharedPreferencesUtil
						.getSharedPreferencesValue(this, "gl_guestid", "");
				// 如果登陆时才初始化用户信息
				if (!guestid.equals("")) {
					user_info = user_info + "\nguestid：" + guestid;
					String ticket = SharedPreferencesUtil
							.getSharedPreferencesValue(this, "gl_ticket",
									"");
					user_info = user_info + "\nticket：" + ticket;
					txt_user.setText("" + user_info);
				}
			}
		}
	}

	/**
	 * obtainMessage takes a pooled Message with what set to the code, so callbacks on any thread
	 * can hand state changes to mHandler, which runs them on the main thread.
	 */
	protected final void sendMessage(int message) {
		mHandler.sendMessage(mHandler.obtainMessage(message));
	}

	/**
	 * 登陆回调
	 * */
	private class MyLoginCallback implements LoginCallback {

		/**
		 * Code 0 is success: a userid in data means an account login, otherwise the guestid is
		 * shown, and LOGIN_SUCCESS is sent even if data is null. Code 1 is a cancel and sends
		 * LOGIN_FAILURE; any other code is ignored.
		 */
		@Override
		public void callback(int code, String message, Map<String, String> data) {
			System.out.println("MyLoginCallback code " + code);
			if (code == 0) {
				if (data != null) {
					String ticket = data.get("ticket");

					String userid = data.get("userid");
					if (userid != null) {
						ToastUtil.showMessage(DemoActivity.this, "登录成功:userid="
								+ userid);
					} else {
						String guestid = data.get("guestid");
						ToastUtil.showMessage(DemoActivity.this,
								"游客登录成功:guestid=" + guestid);
					}
				}
				sendMessage(LOGIN_SUCCESS);
			} else if (code == 1) {
				ToastUtil.showMessage(DemoActivity.this, "取消登录");
				sendMessage(LOGIN_FAILURE);
			}
		}
	}

	/**
	 * 账号升级登陆回调
	 **/
	private class MyUpgradeCallback implements LoginCallback {

		/**
		 * Like the login callback, but code 1 sends UPGRADE_FAILURE, which refreshes the info and
		 * shows the panel just as a login failure does.
		 */
		@Override
		public void callback(int code, String message, Map<String, String> data) {
			System.out.println("MyLoginCallback code " + code);
			if (code == 0) {
				if (data != null) {
					String ticket = data.get("ticket");

					String userid = data.get("userid");
					ToastUtil.showMessage(DemoActivity.this,
							"账号升级成功:userid=" + userid);
				}
				sendMessage(LOGIN_SUCCESS);
			} else if (code == 1) {
				ToastUtil.showMessage(DemoActivity.this, "取消升级");
				sendMessage(UPGRADE_FAILURE);
			}
		}
	}
	
	/**
	 * 获取票据
	 * */
	private class MyGetTicketCallback implements GetTicketCallback {

		/**
		 * Only code 0 with non-null data opens the page; every other code shows the same failure
		 * toast.
		 */
		@Override
		public void callback(int code, String message, Map<String, String> data) {
			if (code == 0) {
				if (data != null) {
					String ticket = data.get("ticket");
					ToastUtil.showMessage(DemoActivity.this, "获取票据成功:ticket="
							+ ticket);
					
					Intent intent = new Intent();
		            intent.setAction("android.intent.action.VIEW");
		            // Uri.encode escapes the ticket so characters such as & or = cannot break the
		            // query; for example a&b becomes a%26b.
		            String url = "https://api.demo-portal.example/v1/account/demoLogin?ticket="+Uri.encode(ticket);    
		            Log.d("DemoActivity", "open demo login page");
		            Uri content_url = Uri.parse(url);
		            intent.setData(content_url);
		            startActivity(intent);
				}
			} else if (code == 1) {
				ToastUtil.showMessage(DemoActivity.this, "获取票据失败");
			} else {
				ToastUtil.showMessage(DemoActivity.this, "获取票据失败");
			}
		}
	}

	/**
	 * 充值回调
	 * */
	private class MyPayCallback implements PayCallback {

		/**
		 * Non-zero codes are ignored; the empty-string prefix turns a null message into the text
		 * null.
		 */
		@Override
		public void callback(int code, String message, Map<String, String> data) {

			if (code == 0) {
				ToastUtil.showMessage(DemoActivity.this, "" + message);
			}
		}
	}

	/***
	 * 获取配置数据回调
	 * */
	private class MyConfigurationCallback implements ConfigurationCallback {

		/**
		 * Success shows and prints data; any other code shows message instead.
		 */
		@Override
		public void callback(int code, String message, String data) {
			if (code == 0) {
				ToastUtil.showMessage(DemoActivity.this, data);
				System.out.println("data:" + data);
			} else {
				ToastUtil.showMessage(DemoActivity.this, message);
			}
		}
	}

	public void OnItemEditClick(View view) {

	}
}
