package com.unionpay.uppay.task;

import android.view.View;

import com.unionpay.uppay.g.PopupDialog;

/** Closes the "code sent" dialog. */
final class SmsDialogClickListener implements View.OnClickListener {
	final PopupDialog dialog;

	SmsDialogClickListener(SmsSendTask task, PopupDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
