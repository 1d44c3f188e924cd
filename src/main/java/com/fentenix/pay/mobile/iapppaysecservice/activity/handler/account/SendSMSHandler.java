package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.account;

import android.app.Activity;
import android.telephony.SmsManager;

/**
 * 发送上行短信 (注册、找回密码), 结果回调 getOkSendStatus / getFailSendStatus
 */
public abstract class SendSMSHandler {

	protected Activity mActivity;
	protected String mNumber;
	protected String mText;

	public SendSMSHandler(Activity activity, String number, String text) {
		mActivity = activity;
		mNumber = number;
		mText = text;
	}

	public void handler() {
		try {
			SmsManager.getDefault().sendTextMessage(mNumber, null, mText, null, null);
		} catch (Exception e) {
			getFailSendStatus(String.valueOf(e.getMessage()));
			return;
		}
		getOkSendStatus(mNumber);
	}

	public abstract void getOkSendStatus(String result);

	public abstract void getFailSendStatus(String result);
}
