package com.unionpay.uppay.view;

import android.view.View;

import com.unionpay.uppay.PayActivity;
import com.unionpay.uppay.g.PopupDialog;

/** "Leave the payment?" answered yes: the plug-in ends with cancel. */
final class DialogPositiveListener implements View.OnClickListener {
	final PopupDialog dialog;
	final PayActivity activity;

	DialogPositiveListener(PaymentDetailView view, PopupDialog dialog, PayActivity activity) {
		this.dialog = dialog;
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		activity.finishWithResult("cancel");
	}
}
