package com.fentenix.oneclickpay;

import android.view.View;

/**
 * 点击有效期时弹出有效期选择
 */
final class ValidateClickListener implements View.OnClickListener {
	private final YPUnbindCardActivity activity;

	ValidateClickListener(YPUnbindCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.expiryPicker.show();
	}
}
