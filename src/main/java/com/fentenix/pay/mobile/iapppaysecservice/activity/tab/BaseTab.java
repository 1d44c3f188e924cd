package com.fentenix.pay.mobile.iapppaysecservice.activity.tab;

import android.app.Activity;
import android.view.ViewGroup;

import com.fentenix.pay.mobile.iapppaysecservice.activity.IFresh;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.activity.bean.ViewBean;
import com.fentenix.pay.mobile.iapppaysecservice.activity.handler.account.AAUserAccountHandler;

import java.util.Stack;

/**
 * 收银台的一个选项卡: 管理当前界面与返回栈
 */
public abstract class BaseTab implements IFresh {

	public PayActivity mAct;
	public ViewGroup mRootView;
	public ViewBean mCurrentViewBean;
	public Stack<ViewBean> mUiStack = new Stack<ViewBean>();
	/** 与选项卡同生命周期的容器 (账户等子界面) */
	public ViewGroup mSameLifeContainer;

	public BaseTab(PayActivity act, ViewGroup viewGroup) {
		mAct = act;
		mRootView = viewGroup;
		mSameLifeContainer = viewGroup;
	}

	public abstract void show();

	public PayActivity getActivity() {
		return mAct;
	}

	/** 进入下一屏, 当前屏入栈 */
	public void showView(ViewBean bean) {
		if (mCurrentViewBean != null) {
			mUiStack.push(mCurrentViewBean);
		}
		mCurrentViewBean = bean;
		mRootView.removeAllViews();
		mRootView.addView(bean.view);
	}

	/**
	 * 返回上一屏
	 * 
	 * @return 已处理返回 (栈非空) 时为 true
	 */
	public boolean dispatchOnBack() {
		if (mUiStack.isEmpty()) {
			return false;
		}
		mCurrentViewBean = mUiStack.pop();
		mRootView.removeAllViews();
		show();
		return true;
	}

	/** 回到选项卡首屏并刷新 */
	public void back2Top() {
		if (!mUiStack.isEmpty()) {
			mCurrentViewBean = mUiStack.firstElement();
			mUiStack.clear();
		}
		show();
	}

	/** 账户入口: 已登录显示账户界面, 否则登录 */
	public void ILogin(Activity activity, ViewGroup container, int flag, PayActivity act) {
		if (act.IFACTIVE) {
			AAUserAccountHandler handler = new AAUserAccountHandler(this);
			handler.init();
		} else {
			act.payActivityLogin();
		}
	}
}
