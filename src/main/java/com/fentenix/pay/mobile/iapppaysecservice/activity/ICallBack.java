package com.fentenix.pay.mobile.iapppaysecservice.activity;

public interface ICallBack {
	void onCallBack();
}
