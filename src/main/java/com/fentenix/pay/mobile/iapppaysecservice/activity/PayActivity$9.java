/*
 * Handles the charge list request. On return code 0 it stores the ChargeListResponse on
 * PayActivity first and then invokes the optional ICallBack, so the callback can read the list
 * that was just set. Any other code leaves the stored list as it was and skips the callback.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.app.Activity;

import com.fentenix.pay.mobile.iapppaysecservice.task.ProgressTask;
import com.fentenix.pay.mobile.response.BaseResponse;
import com.fentenix.pay.mobile.response.ChargeListResponse;

class PayActivity$9 extends ProgressTask {
    final PayActivity activity;
    final ICallBack iCallBack;

    PayActivity$9(PayActivity payActivity, Activity actContext, String tip,
            ICallBack iCallBack) {
        super(actContext, tip);
        activity = payActivity;
        this.iCallBack = iCallBack;
    }

    @Override
    public void onPostExeute(BaseResponse response) {
        super.onPostExeute(response);
        if (response.getRetCode() == 0) {
            activity.mGetChargeListMsgResponse = (ChargeListResponse) response;
            // The callback is optional; when it is null, the list is stored and nothing else
            // happens.
            if (this.iCallBack != null) {
                this.iCallBack.onCallBack();
            }
        }
    }
}
