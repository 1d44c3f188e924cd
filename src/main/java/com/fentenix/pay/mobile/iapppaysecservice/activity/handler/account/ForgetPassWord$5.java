package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.account;

import android.os.Message;

import com.fentenix.pay.mobile.iapppaysecservice.activity.handler.RequestHandler;
import com.fentenix.pay.mobile.protocol.request.AccountRequest;

/** 轮询密码修改结果 */
class ForgetPassWord$5 extends RequestHandler {
	final ForgetPassWord forgetPassWord;

	ForgetPassWord$5(ForgetPassWord forgetpassword) {
		forgetPassWord = forgetpassword;
	}

	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			forgetPassWord.loopUserUpdate((AccountRequest) request, listener);
		}
	}
}
