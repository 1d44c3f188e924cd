package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.account;

import android.text.method.NumberKeyListener;

/** 密码框只接受字母数字 */
class ModifyPwd$3 extends NumberKeyListener {
	final int inputType;

	ModifyPwd$3(ModifyPwd modifyPwd, int inputType) {
		this.inputType = inputType;
	}

	public int getInputType() {
		return inputType;
	}

	protected char[] getAcceptedChars() {
		return UserAccountLogin.ACCEPTED;
	}
}
