package com.fentenix.pay.mobile.iapppaysecservice.activity.bean;

import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.activity.IFresh;

/** 收银台中的一屏: 视图、标题、刷新回调与界面编号 */
public class ViewBean {
	public View view;
	public String title;
	public IFresh iFresh;
	public int id;
}
