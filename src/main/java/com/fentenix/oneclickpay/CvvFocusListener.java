package com.fentenix.oneclickpay;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 安全码得到焦点时弹出键盘，失去焦点时收起
 */
final class CvvFocusListener implements View.OnFocusChangeListener {
	private final YPUnbindCardActivity activity;

	CvvFocusListener(YPUnbindCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (hasFocus) {
			imm.showSoftInput(v, 0);
		} else {
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}
}
