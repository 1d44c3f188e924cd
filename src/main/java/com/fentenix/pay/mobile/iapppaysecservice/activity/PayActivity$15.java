/*
 * Progress task whose result picks PayActivity's next step: a null response or any nonzero return
 * code reopens the main dialog, and return code 0 reports the payment as succeeded.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.app.Activity;

import com.fentenix.pay.mobile.iapppaysecservice.task.ProgressTask;
import com.fentenix.pay.mobile.response.BaseResponse;

class PayActivity$15 extends ProgressTask {
    final PayActivity activity;

    PayActivity$15(PayActivity payActivity, Activity actContext, String tip) {
        super(actContext, tip);
        activity = payActivity;
    }

    @Override
    public void onPostExeute(BaseResponse response) {
        super.onPostExeute(response);
        // The null test comes first, so getRetCode is only read on a real response.
        if (response == null || response.getRetCode() != 0) {
            activity.showMainDialog();
        } else {
            activity.paySucc();
        }
    }
}
