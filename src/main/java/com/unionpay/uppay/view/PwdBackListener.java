package com.unionpay.uppay.view;

import android.view.View;

import com.unionpay.uppay.PayActivity;

/** The back button of the PIN page does what Back does there. */
final class PwdBackListener implements View.OnClickListener {
	final PwdInputView owner;

	PwdBackListener(PwdInputView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		new PwdBackRunnable(owner, (PayActivity) owner.getContext()).run();
	}
}
