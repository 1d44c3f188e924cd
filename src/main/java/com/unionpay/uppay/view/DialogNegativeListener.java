package com.unionpay.uppay.view;

import android.view.View;

import com.unionpay.uppay.g.PopupDialog;

/** "Leave the payment?" answered no: stay on the page. */
final class DialogNegativeListener implements View.OnClickListener {
	final PaymentDetailView view;
	final PopupDialog dialog;

	DialogNegativeListener(PaymentDetailView view, PopupDialog dialog) {
		this.view = view;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
