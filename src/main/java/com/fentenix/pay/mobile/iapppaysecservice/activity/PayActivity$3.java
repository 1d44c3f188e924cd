package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.app.Activity;

import com.fentenix.pay.mobile.iapppaysecservice.PayStartTask;
import com.fentenix.pay.mobile.response.BaseResponse;

class PayActivity$3 extends PayStartTask.SessionRequestTask {
    final PayActivity this$0;

    PayActivity$3(PayActivity payActivity, Activity actContext, String tip) {
        super(actContext, tip);
        this$0 = payActivity;
    }

    @Override
    public void onAfterBegSession(BaseResponse response) {
        super.onAfterBegSession(response);
        if (response.getRetCode() == 0) {
            this$0.remotePricing(true);
        } else {
            this$0.payFail();
        }
    }
}
