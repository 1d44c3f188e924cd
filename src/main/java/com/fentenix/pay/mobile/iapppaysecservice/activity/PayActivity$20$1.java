/*
 * Progress task that, once its request completes, opens the IpayAccountApi mobile-binding screen
 * on the activity held by the PayActivity$20 listener, whatever the response. PayActivity$20$1$1
 * handles the binding outcome.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.app.Activity;

import com.fentenix.openid.IpayAccountApi;
import com.fentenix.pay.mobile.iapppaysecservice.task.ProgressTask;
import com.fentenix.pay.mobile.response.BaseResponse;

class PayActivity$20$1 extends ProgressTask {
    final PayActivity$20 listener;

    PayActivity$20$1(PayActivity$20 listener, Activity actContext, String tip) {
        super(actContext, tip);
        this.listener = listener;
    }

    @Override
    public void onPostExeute(BaseResponse response) {
        super.onPostExeute(response);
        // This runs after super.onPostExeute, so the base task's handling finishes before the
        // binding screen is opened.
        IpayAccountApi.getInstance().bindMobileUI(listener.this$0.mActivity,
                new PayActivity$20$1$1(this));
    }
}
