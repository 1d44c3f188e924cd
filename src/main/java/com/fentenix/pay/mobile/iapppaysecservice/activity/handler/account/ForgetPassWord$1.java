package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.account;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/** 客服电话: 打开拨号 */
class ForgetPassWord$1 implements View.OnClickListener {
	final ForgetPassWord forgetPassWord;
	final String phone;

	ForgetPassWord$1(ForgetPassWord forgetpassword, String phone) {
		forgetPassWord = forgetpassword;
		this.phone = phone;
	}

	public void onClick(View view) {
		forgetPassWord.getActivity().mActivity.startActivity(new Intent(Intent.ACTION_DIAL,
				Uri.parse("tel:" + phone.trim())));
	}
}
