/*
 * Bridges the server response to the one-click step: when HanXinHandler's sign-and-charge request
 * completes, the response's orderId goes to OneClickPay.pay together with an OneClickCallback that
 * reports the outcome back to the same handler.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.hanxin;

import com.fentenix.oneclickpay.OneClickPay;
import com.fentenix.pay.mobile.response.PayResponse;
import com.fentenix.pay.mobile.iapppaysecservice.payment.PayCallback2;

final class HanXinCallback implements PayCallback2 {
	final HanXinHandler owner;

	HanXinCallback(HanXinHandler owner) {
		this.owner = owner;
	}

	@Override
	public final void PCallBack(Object obj) {
		PayResponse signAndChargeResponse = (PayResponse) obj;
		String orderMessage = "一键支付orderid="
				+ signAndChargeResponse.orderId;
		new OneClickPay();
		OneClickPay
				.pay(owner.activity.mActivity,
						signAndChargeResponse.orderId,
						new OneClickCallback(
								this, signAndChargeResponse));
	}
}
