package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.account;

import android.content.Context;
import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.payplugin.PayConfigHelper;
import com.fentenix.pay.mobile.iapppaysecservice.utils.NetworkUtils;

class ForgetPassWord$2 implements View.OnClickListener {
	final ForgetPassWord forgetPassWord;

	ForgetPassWord$2(ForgetPassWord forgetpassword) {
		super();
		forgetPassWord = forgetpassword;
	}

	public void onClick(View view) {
		if (UserAccountLogin.checkAccountValid(forgetPassWord.getActivity().mActivity, forgetPassWord.pay_pwd, false)) {
			NetworkUtils.hideSoftInput(forgetPassWord.getActivity().mActivity);
			forgetPassWord.newPassword = forgetPassWord.pay_pwd.getText().toString().trim();
			String s = (new StringBuilder()).append(PayConfigHelper.getInstance((Context) forgetPassWord.baseTab.mAct.mActivity)
					.getChannelFlag2()).append("#RESETPWD#").append(forgetPassWord.baseTab.mAct.TOKEN_ID)
					.append("#")
					.append(forgetPassWord.mTmpHelper.getValue("user_id", "0"))
					.toString();
			 (new StringBuilder("context = ")).append(s).toString();
			forgetPassWord.sendSMSHandler = new ForgetPassWord$2$1(this, forgetPassWord.getActivity().mActivity,
					PayConfigHelper.getInstance((Context) forgetPassWord.baseTab.mAct.mActivity)
							.getSendSmsNumber(), s);
			forgetPassWord.sendSMSHandler.handler();
		}
	}
}
