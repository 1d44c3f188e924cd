package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.charge;

import android.text.InputType;
import android.text.method.NumberKeyListener;

/** 卡号与密码只接受字母数字 */
class AGameCardChargeHandler$13 extends NumberKeyListener {
	AGameCardChargeHandler$13(AGameCardChargeHandler handler) {
	}

	public int getInputType() {
		return InputType.TYPE_CLASS_TEXT;
	}

	protected char[] getAcceptedChars() {
		return "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
	}
}
