package com.fentenix.oneclickpay;

import android.view.View;

/**
 * 支付：输入合法时提交
 */
final class PayClickListener implements View.OnClickListener {
	private final YPUnbindCardActivity activity;

	PayClickListener(YPUnbindCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (YPUnbindCardActivity.checkInput(activity)) {
			YPUnbindCardActivity.submitPay(activity);
		}
	}
}
