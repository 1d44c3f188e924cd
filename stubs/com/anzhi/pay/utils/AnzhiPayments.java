// Stand-in for the Anzhi market pay SDK (outside code): every payment fails unpaid.
package com.anzhi.pay.utils;

import android.content.Context;

public class AnzhiPayments {
	private PaymentsInterface callback;

	public static AnzhiPayments getInstance(Context context, String appKey, String appSecret) {
		return new AnzhiPayments();
	}

	public void registerPaymentsCallBack(PaymentsInterface callback) {
		this.callback = callback;
	}

	public void unregisterPaymentsCallBack() {
		callback = null;
	}

	public void pay(int which, float price, String desc, String orderId) {
		if (callback == null) return;
		callback.onPaymentsBegin();
		callback.onPaymentsFail(which, orderId, price, "unpaid");
		callback.onPaymentsEnd();
	}
}
