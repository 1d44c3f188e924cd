package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.charge;

import android.text.InputType;
import android.text.method.NumberKeyListener;

/** 面额输入只接受数字 */
class AGameCardChargeHandler$12 extends NumberKeyListener {
	AGameCardChargeHandler$12(AGameCardChargeHandler handler) {
	}

	public int getInputType() {
		return InputType.TYPE_CLASS_NUMBER;
	}

	protected char[] getAcceptedChars() {
		return "0123456789".toCharArray();
	}
}
