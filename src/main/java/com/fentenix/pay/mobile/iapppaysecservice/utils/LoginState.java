package com.fentenix.pay.mobile.iapppaysecservice.utils;

import android.content.Context;

/**
 * 登录状态（是否激活、余额、登录名、状态、用户名），保存在 pay_loginstate
 */
public final class LoginState {

	private static final LoginState instance = new LoginState();
	private static final String FILE = "pay_loginstate";

	public int ifActive, balance, state;
	public String loginName = "", userName = "";

	public static LoginState getInstance() {
		return instance;
	}

	public void init(Context ctx) {
		load(ctx);
	}

	public void load(Context ctx) {
		KeyFileHelper f = new KeyFileHelper(ctx, FILE);
		ifActive = f.getInt("IfActive", 0);
		balance = f.getInt("Balance", 0);
		state = f.getInt("State", 0);
		loginName = f.getString("LoginName", "");
		userName = f.getString("UserName", "");
	}

	public void save(Context ctx) {
		KeyFileHelper f = new KeyFileHelper(ctx, FILE);
		f.putInt("IfActive", ifActive);
		f.putInt("Balance", balance);
		f.putInt("State", state);
		f.putString("LoginName", loginName);
		f.putString("UserName", userName);
	}

	public void setIfActive(int ifActive) {
		this.ifActive = ifActive;
	}

	public void setBalance(int balance) {
		this.balance = balance;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
