package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.account;

import android.app.Activity;
import android.widget.Toast;

import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtils;

/** 找回密码短信: 发出后提交新密码 */
class ForgetPassWord$2$1 extends SendSMSHandler {
	final ForgetPassWord$2 listener;

	ForgetPassWord$2$1(ForgetPassWord$2 listener, Activity activity, String number, String text) {
		super(activity, number, text);
		this.listener = listener;
	}

	public void getOkSendStatus(String result) {
		listener.forgetPassWord.modifyPwd();
	}

	public void getFailSendStatus(String result) {
		Toast.makeText(mActivity, ResourceUtils.getString("pay_sms_send_fail_50"), Toast.LENGTH_SHORT).show();
	}
}
