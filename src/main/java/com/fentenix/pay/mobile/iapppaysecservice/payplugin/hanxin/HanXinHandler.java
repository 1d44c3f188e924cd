/*
 * Runs a one-click payment in two stages. handler() sends a sign-and-charge request through
 * PayRequester, HanXinCallback then starts OneClickPay with the returned order id, and
 * OneClickCallback passes the outcome to the subclass's onAfterHandler.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.hanxin;

import android.text.TextUtils;

import com.fentenix.pay.mobile.protocol.request.PayRequest2;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.core.PayConstants;
import com.fentenix.pay.mobile.iapppaysecservice.net.PayRequester;
import com.fentenix.pay.mobile.iapppaysecservice.utils.LogUtil2;

/** 韩信一键支付处理 */
public abstract class HanXinHandler {

	private String transId;
	private String feeId;
	private int price;
	private String desc;
	PayActivity activity;

	public HanXinHandler(PayActivity activity2, String desc2, String transId2,
			String feeId2, int price2, int businessAmount) {
		activity = activity2;
		desc = desc2;
		transId = transId2;
		feeId = feeId2;
		price = price2;
		// Construction changes the shared activity: it overwrites chargeAmount with
		// businessAmount.
		activity.chargeAmount = businessAmount;
	}

	public void handler() {
		LogUtil2.log("HanXinHandler", "handler()", "Entry Hanxin");
		PayRequest2 signAndChargeRequest = new PayRequest2();
		// 未指定计费点时按金额支付，否则按计费点支付
		if (TextUtils.isEmpty(feeId)) {
			signAndChargeRequest.transId = transId;
			signAndChargeRequest.amount = price;
		} else {
			signAndChargeRequest.transId = transId;
			signAndChargeRequest.feeId = feeId;
			// appId is set only on the fee-point path; price and desc below are set on both paths.
			signAndChargeRequest.appId = PayConstants.appId;
		}
		signAndChargeRequest.price = price;
		signAndChargeRequest.desc = desc;
		// 如果是快速支付，set bindId
		if (!TextUtils.isEmpty(activity.fastpay_bindID)) {
			String bindIdMessage = "activity.fastpay_bindID" + activity.fastpay_bindID;
			signAndChargeRequest
					.bindId = activity.fastpay_bindID;
		}

		signAndChargeRequest.commandId = 27;
		new PayRequester().request(activity, signAndChargeRequest,
				new HanXinCallback(this));
	}

	/**
	 * Called with (null, null) on success, or with an error code and the response's transId on
	 * failure or cancel; the second argument carries a transId despite its name.
	 */
	public abstract void onAfterHandler(String errcode, String errmsg);
}
