/*
 * Session task that continues PayActivity's flow after the session is begun: return code 0 starts
 * remote pricing with true, and any other code ends the payment as failed.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.app.Activity;

import com.fentenix.pay.mobile.iapppaysecservice.PayStartTask;
import com.fentenix.pay.mobile.response.BaseResponse;

class PayActivity$3 extends PayStartTask.SessionRequestTask {
    final PayActivity activity;

    PayActivity$3(PayActivity payActivity, Activity actContext, String tip) {
        super(actContext, tip);
        activity = payActivity;
    }

    @Override
    public void onAfterBegSession(BaseResponse response) {
        // The base handler runs before the return code is checked.
        super.onAfterBegSession(response);
        if (response.getRetCode() == 0) {
            activity.remotePricing(true);
        } else {
            activity.payFail();
        }
    }
}
