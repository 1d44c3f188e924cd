package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.charge;

import android.text.Editable;
import android.text.TextWatcher;

/** 输入其他面额 (元) 时显示可获得的数额 */
class AGameCardChargeHandler$6 implements TextWatcher {
	final AGameCardChargeHandler handler;

	AGameCardChargeHandler$6(AGameCardChargeHandler handler) {
		this.handler = handler;
	}

	public void afterTextChanged(Editable s) {
		if (!handler.isInputDeno) {
			return;
		}
		String deno = s.toString().trim();
		int amount = 0;
		try {
			amount = Integer.parseInt(deno) * 100;
		} catch (NumberFormatException e) {
			amount = 0;
		}
		handler.displayGetAibeiBi(amount);
		handler.displayHint(deno.length() == 0 ? "" : deno + "元");
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
