package com.unionpay.uppay.view;

import android.view.View;

import com.unionpay.uppay.PayActivity;

/** Cancel on the SMS page does what Back does there. */
final class SmsCancelListener implements View.OnClickListener {
	final SmsVerifyView owner;

	SmsCancelListener(SmsVerifyView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		new ShowResultRunnable(owner, (PayActivity) owner.getContext()).run();
	}
}
