/*
 * Handles the server's reply to the payment request built by NowPayHandler. If the reply carries a
 * serial number, it stores the transaction id on the activity and starts the UnionPay payment
 * screen. If the serial number is missing, it shows a localized error dialog instead.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.nowpay;

import android.text.TextUtils;

import com.fentenix.pay.mobile.response.PayResponse;
import com.fentenix.pay.mobile.iapppaysecservice.payment.PayCallback2;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.ResourceUtil;
import com.fentenix.pay.mobile.iapppaysecservice.utils.LogUtil;
import com.unionpay.uppay.PayActivity;

final class NowPayCallback implements PayCallback2 {

	final NowPayHandler handler;

	NowPayCallback(NowPayHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void PCallBack(Object response) {
		// The cast throws ClassCastException if the requester passes anything other than a
		// PayResponse.
		final PayResponse payResponse = ((PayResponse) response);
		String sn = payResponse.sn;
		LogUtil.log("NowHandler", "callNowPayPlugin()", "call NowPay Plugin,sn="+sn);
		// Both a null and an empty serial number take the error path, and no payment screen is
		// started.
		if (TextUtils.isEmpty(sn)) {
			ResourceUtil.init(handler.activity.mActivity);
			String msg0 = ResourceUtil
					.getString("pay_tenpay_err_data", new Object[0]);
			handler.showErrorDialog(msg0);
			return;

		}
		handler.activity.nowTransId = payResponse.transId;
		com.unionpay.UPPayStarter.startPay( handler.activity.mActivity,
				 PayActivity.class, sn, "00");
		// Called only after the payment screen has been started; the base handler's hook does
		// nothing.
		handler.onAfterHandler(null,null);
	}
}
