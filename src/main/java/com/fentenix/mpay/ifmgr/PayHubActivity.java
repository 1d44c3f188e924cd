package com.fentenix.mpay.ifmgr;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Window;

import com.fentenix.pay.mobile.iapppaysecservice.AppState;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;

/**
 * 承载收银台 (PayActivity) 的 Activity: 创建 PayActivity 并转发按键、结果、对话框与消息
 */
public class PayHubActivity extends Activity {

	private PayActivity payActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		payActivity = new PayActivity();
		AppState.getInstance().init(getApplicationContext());
		AppState.getInstance().setActivity(payActivity);
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				payActivity.onHandler(msg);
			}
		};
		IPayResultCallback callback = SDKApi.pendingCallback;
		SDKApi.pendingCallback = null;
		payActivity.startpay(this, true, SDKApi.pendingParams, handler, callback);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (payActivity.onKeyDown(keyCode, event)) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		payActivity.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		return payActivity.onCreateDialog(id);
	}

	@Override
	protected void onStart() {
		super.onStart();
		payActivity.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		payActivity.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		payActivity.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		payActivity.onStop();
	}

	@Override
	protected void onDestroy() {
		payActivity.onDestroy();
		super.onDestroy();
	}
}
