package com.fentenix.oneclickpay;

import android.content.DialogInterface;

/**
 * 退出确认框的“取消”：留在支付页
 */
final class CancelExitListener implements DialogInterface.OnClickListener {
	CancelExitListener(YPUnbindCardActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
