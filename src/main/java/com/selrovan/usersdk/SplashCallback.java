package com.selrovan.usersdk;

import android.app.Activity;

import com.selrovan.model.ErrorMsg;
import com.selrovan.model.LoginErrorMsg;

/** 演示: 封面结束后登录并显示工具条 */
class SplashCallback implements SplashListener {

	private final YYHMainActivity activity;

	SplashCallback(YYHMainActivity activity) {
		this.activity = activity;
	}

	public void onAnimOver() {
		activity.toolBar = new YYHToolBar(activity, 0, 0, 1, true, new AccountCenterListener() {
			public void onLogout() {
				ToastUtil.show(activity, "已注销");
			}
		});
		activity.toolBar.show();
		AccountManager.openYYHLoginActivity(activity, 1, new CallBackListener() {
			public void onLoginSuccess(Activity act, Account account) {
				ToastUtil.show(activity, "登录成功: " + account.userName);
				act.finish();
			}

			public void onLoginError(Activity act, LoginErrorMsg msg) {
				act.finish();
			}

			public void onError(Activity act, ErrorMsg msg) {
				act.finish();
			}
		});
	}
}
