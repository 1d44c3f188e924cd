package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.account;

import android.content.Context;
import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.payplugin.PayConfigHelper;
import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogClickListener;

class ForgetPassWord$4$2 extends DialogClickListener {
	final ForgetPassWord$4 task;

	ForgetPassWord$4$2(ForgetPassWord$4 outerTask) {
		super();
		task = outerTask;
	}

	public void onDlgClick(View view) {
		String s = (new StringBuilder()).append(PayConfigHelper.getInstance((Context) task.forgetPassWord.baseTab.mAct.mActivity)
				.getChannelFlag2()).append("#RESETPWD#")
				.append(task.forgetPassWord.baseTab.mAct.TOKEN_ID).append("#")
				.append(task.forgetPassWord.mTmpHelper.getValue("user_id", "0")).toString();
		task.forgetPassWord.sendSMSHandler = new ForgetPassWord$4$2$1(this,
				task.forgetPassWord.getActivity().mActivity, PayConfigHelper.getInstance(
						(Context) task.forgetPassWord.baseTab.mAct.mActivity).getSendSmsNumber(), s);
		task.forgetPassWord.sendSMSHandler.handler();
	}
}
