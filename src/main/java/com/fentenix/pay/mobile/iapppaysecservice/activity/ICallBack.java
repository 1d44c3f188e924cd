package com.fentenix.pay.mobile.iapppaysecservice.activity;

/**
 * 无参回调
 */
public interface ICallBack {
	void onCallBack();
}
