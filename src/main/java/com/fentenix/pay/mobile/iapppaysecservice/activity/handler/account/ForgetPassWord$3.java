package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.account;

import android.text.InputType;
import android.widget.CompoundButton;

/** 显示/隐藏密码 */
class ForgetPassWord$3 implements CompoundButton.OnCheckedChangeListener {
	final ForgetPassWord forgetPassWord;

	ForgetPassWord$3(ForgetPassWord forgetpassword) {
		forgetPassWord = forgetpassword;
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		int type = InputType.TYPE_CLASS_TEXT | (isChecked ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
				: InputType.TYPE_TEXT_VARIATION_PASSWORD);
		forgetPassWord.pay_pwd.setInputType(type);
		UserAccountLogin.setEditTextTextStyle(forgetPassWord.pay_pwd, type);
		forgetPassWord.pay_pwd.setSelection(forgetPassWord.pay_pwd.getText().length());
	}
}
