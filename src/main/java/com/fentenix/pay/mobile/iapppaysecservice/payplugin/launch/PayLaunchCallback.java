/*
 * Takes the order response that PayRequester hands back and opens the Umpay payment screen for
 * that trade. The launcher that placed the order decides which request code the screen's result
 * returns under. For a fee order, the response's transId is also kept in PayLauncher's static
 * PayTransID.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.launch;

import android.content.Intent;

import com.fentenix.pay.mobile.iapppaysecservice.payment.PayCallback2;
import com.fentenix.pay.mobile.response.PayResponse;
import com.umpay.creditcard.android.UmpayActivity;

final class PayLaunchCallback implements PayCallback2 {
	
	final PayLauncher launcher;
	
	PayLaunchCallback(PayLauncher launcher) {
		this.launcher = launcher;
	}

	@Override
	public final void PCallBack(Object response) {
		  // The response must be a PayResponse; any other object throws ClassCastException here.
		  PayResponse presp = (PayResponse)response;
		  
		  //下单成功，启动 Umpay 支付界面
		  Intent localIntent = new Intent();
		  localIntent.putExtra("tradNo", presp.tradeNo);
		  localIntent.putExtra("payType", 1);
		  localIntent.setClass(launcher.activity.mActivity, UmpayActivity.class);
		  
		  // A null feeId is the same test PayLauncher.handler uses to mark a charge, so charges
		  // return under 889 and fee orders under 888.
		  if (launcher.feeId == null){
			  launcher.activity.mActivity.startActivityForResult(localIntent, PayLauncher.ChargeRequestCode);
		  }else{
			  PayLauncher.PayTransID = presp.transId;
			  launcher.activity.mActivity.startActivityForResult(localIntent, PayLauncher.PayRequestCode);
		  }
		launcher.onAfterHandler(null,null);
	}

}
