package com.fentenix.openid;

import android.app.Activity;

import com.fentenix.pay.mobile.iapppaysecservice.AppState;
import com.fentenix.pay.mobile.iapppaysecservice.activity.ICallBack;
import com.fentenix.pay.mobile.iapppaysecservice.activity.IUserIdCallBack;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.activity.handler.account.RegisterAccount;
import com.fentenix.pay.mobile.iapppaysecservice.utils.LoginState;

/**
 * 爱贝账户接口: 自动登录与注册
 */
public class IpayAccountApi {

	private static IpayAccountApi instance;

	public static synchronized IpayAccountApi getInstance() {
		if (instance == null) {
			instance = new IpayAccountApi();
		}
		return instance;
	}

	/**
	 * 自动登录: 返回登录或注册时保存在 LoginState 的用户 (没有时为 "nul")
	 */
	public void autoLogin(Activity activity, String waresId, IUserIdCallBack callBack) {
		LoginState state = LoginState.getInstance();
		state.load(activity);
		String userId = state.loginName.length() > 0 ? state.loginName : state.userName;
		callBack.onResp(userId.length() == 0 ? PayActivity.KEY_NULL_USER : userId);
	}

	/**
	 * 在收银台中打开注册界面, 注册成功后回调
	 */
	public void RegisterUI4PayHub(Activity activity, String waresId, ICallBack callBack, Boolean show) {
		PayActivity act = AppState.getInstance().getActivity();
		if (act == null || act.mBaseTab == null || !Boolean.TRUE.equals(show)) {
			return;
		}
		RegisterAccount register = new RegisterAccount(act.mBaseTab);
		register.callBack = callBack;
		register.init();
	}
}
