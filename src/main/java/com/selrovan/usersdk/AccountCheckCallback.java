package com.selrovan.usersdk;

import com.selrovan.model.ResponseWhole;

/** 找回密码的账号核对通过: 验证码发往账号绑定的手机 */
class AccountCheckCallback {

	private final FragSign2 fragment;

	AccountCheckCallback(FragSign2 fragment) {
		this.fragment = fragment;
	}

	void onSuccess(ResponseWhole response) {
		fragment.sendCodeTarget = response.phone;
		fragment.receiverPhoneText.setText(response.phone);
		fragment.showArea(fragment.tabChangePsw);
	}
}
