/*
 * Builds one payment request and sends it through PayRequester, and NowPayCallback receives the
 * reply. A null fee id marks the payment as a recharge: the request gets chargePrice instead of
 * feeId and appId. The constructor writes the recharge amount onto the activity at once, before
 * handler() runs.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.nowpay;

import com.fentenix.pay.mobile.protocol.request.PayRequest2;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.core.PayConstants;
import com.fentenix.pay.mobile.iapppaysecservice.net.PayRequester;
import com.fentenix.pay.mobile.iapppaysecservice.ui.PayDialog;
import com.fentenix.pay.mobile.iapppaysecservice.utils.LogUtil;

public abstract class NowPayHandler {
	PayActivity activity;
	private String transId;
	private String feeId;
	private int price;
	private String desc;
	/**
	 * Static, so every instance shares it; it holds the kind of payment from the most recent
	 * handler() call.
	 */
	public static boolean isCharge = false;

	public NowPayHandler(PayActivity activity, String desc, String transId, String feeId, int price, int cAmount) {
		super();
		this.activity = activity;
		this.desc = desc;
		this.transId = transId;
		this.feeId = feeId;
		this.price = price;
		this.activity.chargeAmount = cAmount;
	}

	final void showErrorDialog(String msg) {
		PayDialog dialog = new PayDialog(
				activity.mActivity);
		dialog.setMessage(msg).withOkButton().show();

	}

	public void handler() {
		LogUtil.log("NowHandler", "handler()", "Entry now pay");
		PayRequest2 request = new PayRequest2();
		// without a fee id the payment is a recharge
		if (feeId == null) {
			isCharge = true;
			request.transId = transId;
			request.chargePrice = price;
		} else {
			request.transId = transId;
			request.feeId = feeId;
			request.appId = PayConstants.appId;
			isCharge = false;
		}
		// Price, description and payment type are set the same way on both branches.
		request.price = price;
		request.desc = desc;
		request.payType = 26;
		// The callback keeps this handler so it can reach the activity and call showErrorDialog
		// and onAfterHandler.
		new PayRequester().request(activity, request, new NowPayCallback(this));
	}
	
	/**
	 * Empty hook that subclasses may override; NowPayCallback passes null for both arguments.
	 */
	public void onAfterHandler(String name,String pkgname){
		
	}

}
