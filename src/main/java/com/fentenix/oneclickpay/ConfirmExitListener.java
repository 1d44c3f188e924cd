package com.fentenix.oneclickpay;

import android.content.DialogInterface;

/**
 * 退出确认框的“确定”：放弃支付
 */
final class ConfirmExitListener implements DialogInterface.OnClickListener {
	private final YPUnbindCardActivity activity;

	ConfirmExitListener(YPUnbindCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		OneClickPay.notifyCancel();
		activity.finish();
	}
}
