package com.fentenix.pay.mobile.iapppaysecservice.activity;

/** 界面重新显示时刷新 */
public interface IFresh {
	void initRefresh();
}
