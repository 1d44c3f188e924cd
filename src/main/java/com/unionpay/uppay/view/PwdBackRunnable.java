package com.unionpay.uppay.view;

import com.unionpay.uppay.PayActivity;

/** Back on the PIN page: to the card list for a bound card, else to the order page. */
final class PwdBackRunnable implements Runnable {
	final PwdInputView owner;
	final PayActivity activity;

	PwdBackRunnable(PwdInputView owner, PayActivity activity) {
		this.owner = owner;
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (owner.keyboard != null) {
			owner.keyboard.close();
		}
		activity.setContentView(owner.cardMode ? owner.appState.viewFactory.createView(20004)
				: owner.appState.viewFactory.createActivityView(activity));
	}
}
