package com.unionpay.uppay.view;

import com.unionpay.uppay.PayActivity;
import com.unionpay.uppay.util.AppStateStore;

/** Back on the bank list: to the new-card form. */
final class IgnoreBindPhoneClickListener implements Runnable {
	final PayActivity activity;

	IgnoreBindPhoneClickListener(BankSelectView owner, PayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.setContentView(AppStateStore.get(activity).viewFactory.createView(20008));
	}
}
