package com.unionpay.uppay.view;

import android.app.Activity;
import android.view.View;

import com.unionpay.uppay.util.AppStateStore;

/** Cancel on the card list: back to the order page. */
final class MethodCancelListener implements View.OnClickListener {
	final PaymentMethodView owner;

	MethodCancelListener(PaymentMethodView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		Activity act = (Activity) owner.getContext();
		act.setContentView(AppStateStore.get(act).viewFactory.createView(20004));
	}
}
