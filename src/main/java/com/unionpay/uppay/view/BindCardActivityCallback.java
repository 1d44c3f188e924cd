package com.unionpay.uppay.view;

import com.unionpay.uppay.PayActivity;

/** Back on the result page leaves with the result, without saving the card. */
final class BindCardActivityCallback implements Runnable {
	final BindCardView owner;

	BindCardActivityCallback(BindCardView owner, PayActivity activity) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.next();
	}
}
