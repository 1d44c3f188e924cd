/*
 * Back action for SmsVerifyView: asks the shared view factory for view 20004 and makes it the
 * activity's content.
 */
package com.unionpay.uppay.view;

import android.view.View;

import com.unionpay.uppay.PayActivity;

final class ShowResultRunnable implements Runnable {
	ShowResultRunnable(SmsVerifyView _v, PayActivity _pa) {
		owner = _v;
		activity = _pa;
	}

	@Override
	public final void run() {
		View _v = owner.appState.viewFactory.createView(20004);
		activity.setContentView(_v);
	}

	final SmsVerifyView owner;
	final PayActivity activity;
}
