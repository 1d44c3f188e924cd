package com.fentenix.pay.mobile.iapppaysecservice.activity.handler;

import android.view.View;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.activity.IFresh;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.activity.bean.ViewBean;
import com.fentenix.pay.mobile.iapppaysecservice.activity.tab.BaseTab;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtils;

/**
 * 选项卡中的一屏 (支付方式、充值、账户等)
 */
public abstract class BaseHandler implements IFresh {

	public BaseTab mBaseTab;
	public ViewBean mViewBean;

	public BaseHandler(BaseTab baseTab, String title, View view) {
		mBaseTab = baseTab;
		mViewBean = baseTab.mAct.createViewBean(view, title, this);
	}

	public PayActivity getActivity() {
		return mBaseTab.mAct;
	}

	/** 初始化界面并显示在选项卡中 */
	public void init() {
		initView(mViewBean.view);
		View title = mViewBean.view.findViewById(ResourceUtils.getId("t_title"));
		if (title instanceof TextView) {
			((TextView) title).setText(mViewBean.title);
		}
		mBaseTab.showView(mViewBean);
	}

	@Override
	public void initRefresh() {
	}

	protected abstract void initView(View view);
}
