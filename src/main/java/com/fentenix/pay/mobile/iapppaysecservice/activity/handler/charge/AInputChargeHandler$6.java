package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.charge;

import android.text.InputType;
import android.text.method.NumberKeyListener;

/** 金额输入只接受数字 */
class AInputChargeHandler$6 extends NumberKeyListener {
	AInputChargeHandler$6(AInputChargeHandler handler) {
	}

	public int getInputType() {
		return InputType.TYPE_CLASS_NUMBER;
	}

	protected char[] getAcceptedChars() {
		return "0123456789".toCharArray();
	}
}
