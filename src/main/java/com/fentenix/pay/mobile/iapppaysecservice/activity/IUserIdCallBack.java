package com.fentenix.pay.mobile.iapppaysecservice.activity;

public interface IUserIdCallBack {
	void onResp(String userId);
}
