package com.unionpay.uppay.view;

import android.view.View;

import com.unionpay.uppay.PayActivity;

/** Cancel on the new-card form does what Back does there. */
final class CancelClickListener implements View.OnClickListener {
	final CardFormView form;

	CancelClickListener(CardFormView form) {
		this.form = form;
	}

	@Override
	public final void onClick(View v) {
		new ErrorViewLoader(form, (PayActivity) form.getContext()).run();
	}
}
