package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.account;

import android.app.Activity;
import android.widget.Toast;

import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtils;

/** 重发找回密码短信: 发出后再次提交 */
class ForgetPassWord$4$2$1 extends SendSMSHandler {
	final ForgetPassWord$4$2 listener;

	ForgetPassWord$4$2$1(ForgetPassWord$4$2 listener, Activity activity, String number, String text) {
		super(activity, number, text);
		this.listener = listener;
	}

	public void getOkSendStatus(String result) {
		listener.task.forgetPassWord.mHandler.sendEmptyMessage(1);
	}

	public void getFailSendStatus(String result) {
		listener.task.dismissPD();
		Toast.makeText(mActivity, ResourceUtils.getString("pay_sms_send_fail_50"), Toast.LENGTH_SHORT).show();
	}
}
