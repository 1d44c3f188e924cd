package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.charge;

import android.text.Editable;
import android.text.TextWatcher;

/** 输入其他金额 (元) 时显示可获得的数额 */
class AInputChargeHandler$4 implements TextWatcher {
	final AInputChargeHandler handler;

	AInputChargeHandler$4(AInputChargeHandler handler) {
		this.handler = handler;
	}

	public void afterTextChanged(Editable s) {
		if (!handler.isInputDeno) {
			return;
		}
		int amount = 0;
		try {
			amount = Integer.parseInt(s.toString().trim()) * 100;
		} catch (NumberFormatException e) {
			amount = 0;
		}
		handler.tempAliAmount = amount;
		handler.displayGetAibeiBi(amount);
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
