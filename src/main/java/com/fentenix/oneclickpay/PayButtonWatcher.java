package com.fentenix.oneclickpay;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 输入改变时重新判断支付按钮是否可用（各输入框的监听共用）
 */
class PayButtonWatcher implements TextWatcher {
	private final YPUnbindCardActivity activity;

	PayButtonWatcher(YPUnbindCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		YPUnbindCardActivity.checkPayButton(activity);
	}
}
