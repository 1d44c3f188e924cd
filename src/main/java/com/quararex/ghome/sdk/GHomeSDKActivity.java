/*
 * Demo screen that drives the SDK through the instance returned by GHome.getInstance(), with one
 * button each for login, pay, ticket, logout and hiding or showing the float icon. onCreate
 * initializes the SDK with app id "1000" and only then builds the UI, so every button listener
 * works on the same initialized gHome. Results reach the user as toasts. onResume and onPause are
 * forwarded to gHome to keep it in step with the activity lifecycle.
 */
package com.quararex.ghome.sdk;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.nornetia.gameplus.GamePlus;
import com.nornetia.gameplus.util.ToastUtil;
import com.quararex.ghome.sdk.common.Constants;
import com.quararex.ghome.sdk.common.IGHomeApi.Callback;

import java.util.Map;

public class GHomeSDKActivity extends Activity {

	protected GHome 		gHome;

	protected ScrollView 	mScroll;
	protected LinearLayout 	mLinearLayout;
	protected Button 		mLogin;
	protected Button 		mPay;
	protected Button 		mGetTicket;
	protected Button 		mLogout;
	protected Button 		mHide;
	protected Button 		mshow;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, which runs later in initUI;
		// Android throws if the order is reversed.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// gHome must be set here, before initUI, because every button listener reads this field
		// when clicked.
		gHome = GHome.getInstance();
		GamePlus.setLogEnabled(true);
		// The toast shows the SDK's message and code whether init succeeded or failed, for example
		// "message(0)" on success.
		gHome.initialize(this, "1000", new Callback() {
			
			@Override
			public void callback(int errorCode, String message, Map<String, String> otherMessage) {
				ToastUtil.showMessage(GHomeSDKActivity.this, message + "(" + errorCode + ")");
			}
		});
		initUI();
	}
	
	protected void initUI() {
		mScroll = new ScrollView(this);
		mScroll.setBackgroundColor(Color.WHITE);
		mLinearLayout = new LinearLayout(this);
		mLinearLayout.setOrientation(LinearLayout.VERTICAL);
		mLinearLayout.setBackgroundColor(Color.WHITE);
		mLinearLayout.setPadding(50, 50, 50, 50);
		
		// One LayoutParams object is shared by all six buttons: each fills the width and wraps its
		// text height.
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		mLogin = new Button(this);
		mLogin.setText("应用汇账号登录 ");
		mLogin.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				gHome.login(GHomeSDKActivity.this, new Callback() {
					
					@Override
					public void callback(int errorCode, String message, Map<String, String> otherMessage) {
						// Only success is handled, so a cancel (-100) or any other failure shows
						// nothing. A missing "userid" or "ticket" entry prints as "null".
						if (errorCode == Constants.ERROR_CODE_SUCCESS) {
							System.out.println("userid=" + otherMessage.get("userid"));
							System.out.println("ticket=" + otherMessage.get("ticket"));
							ToastUtil.showMessage(GHomeSDKActivity.this, "登录成功，可以开始支付。");
						}
					}
				});
			}
		});
		mPay = new Button(this);
		mPay.setText("应用汇账号支付");
		mPay.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// By the pay signature these are productId, quantity "1", serverOrderId
				// "zuanshi_6" and an empty describe.
				gHome.pay(GHomeSDKActivity.this, "com.meiyugames.gc.100", "1", "zuanshi_6", "", new MyPayCallback());
			}
		});
		mGetTicket = new Button(this);
		mGetTicket.setText("GetTicket");
		mGetTicket.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Uses the same app id "1000" that initialize received, with area id "1".
				gHome.getTicket(GHomeSDKActivity.this, "1000", "1",new Callback() {
					
					@Override
					public void callback(int status, String msg, Map<String, String> map) {
						// The literal 0 is the same value as Constants.ERROR_CODE_SUCCESS.
						if (status == 0) {
							String ticket = "";
							// If the map has no "ticket" entry, the toast reads "ticket=" with an
							// empty value.
							if (map.get("ticket") != null) {
								ticket = map.get("ticket").toString();
							}
							Toast.makeText(GHomeSDKActivity.this, "ticket=" + ticket, Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(GHomeSDKActivity.this, msg, Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		});
		mLogout = new Button(this);
		mLogout.setText("应用汇账号登出");
		mLogout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				gHome.logout(GHomeSDKActivity.this,new Callback() {
					
					@Override
					public void callback(int status, String msg, Map<String, String> map) {
						// A failed logout shows no message.
						if (status == 0) {
							Toast.makeText(GHomeSDKActivity.this, "注销成功。", Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		});
		mHide = new Button(this);
		mHide.setText("应用汇悬浮窗隐藏");
		mHide.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Position 0 is FloatIconPosition.LeftTop. The position is passed even when
				// hiding.
				gHome.showFloatIcon(GHomeSDKActivity.this, false,0);
			}
		});
		mshow = new Button(this);
		mshow.setText("应用汇悬浮窗显示");
		mshow.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				gHome.showFloatIcon(GHomeSDKActivity.this, true,0);
			}
		});
		
		// The order of addView calls sets the button order from top to bottom.
		mLinearLayout.addView(mLogin, param);
		mLinearLayout.addView(mPay, param);
		mLinearLayout.addView(mGetTicket, param);
		mLinearLayout.addView(mLogout, param);
		mLinearLayout.addView(mHide, param);
		mLinearLayout.addView(mshow, param);
		// A ScrollView takes a single child, so the buttons go through the LinearLayout.
		mScroll.addView(mLinearLayout);
		setContentView(mScroll);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Called after super so the SDK resumes only once the activity itself has resumed.
		gHome.resume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		gHome.pause(this);
	}
	
	/**
	 * Pay result handler: on code 0 it shows a fixed success text, otherwise it shows the SDK's
	 * own message.
	 */
	private class MyPayCallback implements Callback{

		@Override
		public void callback(int errorCode, String message,
				Map<String, String> otherMessage) {
			if (errorCode == 0) {
				Toast.makeText(GHomeSDKActivity.this, "购买成功。", Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(GHomeSDKActivity.this, message, Toast.LENGTH_SHORT).show();
			}
		}
		
	}
}
