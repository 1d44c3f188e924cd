package com.fentenix.oneclickpay;

import android.view.View;

/**
 * 点击安全码时让它可以输入
 */
final class CvvClickListener implements View.OnClickListener {
	private final YPUnbindCardActivity activity;

	CvvClickListener(YPUnbindCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.cvv2View.setFocusableInTouchMode(true);
		activity.cvv2View.requestFocus();
	}
}
