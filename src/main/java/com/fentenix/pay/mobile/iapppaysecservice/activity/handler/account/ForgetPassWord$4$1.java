package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.account;

import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogClickListener;

/** 短信未到达: 取消重发 */
class ForgetPassWord$4$1 extends DialogClickListener {
	final ForgetPassWord$4 task;

	ForgetPassWord$4$1(ForgetPassWord$4 outerTask) {
		task = outerTask;
	}

	public void onDlgClick(View view) {
		task.dismissPD();
	}
}
