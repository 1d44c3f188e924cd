package com.unionpay.uppay.view;

import android.view.View;

import com.unionpay.uppay.PayActivity;

/** The left (back) button of the credit card page does what Back does there. */
final class RegistrarHelperImpl implements View.OnClickListener {
	final CardInputView owner;

	RegistrarHelperImpl(CardInputView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		new ViewLoader(owner, (PayActivity) owner.getContext()).run();
	}
}
