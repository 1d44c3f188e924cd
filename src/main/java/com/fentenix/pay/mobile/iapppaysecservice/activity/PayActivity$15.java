package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.app.Activity;

import com.fentenix.pay.mobile.iapppaysecservice.task.ProgressTask;
import com.fentenix.pay.mobile.response.BaseResponse;

class PayActivity$15 extends ProgressTask {
    final PayActivity this$0;

    PayActivity$15(PayActivity payActivity, Activity actContext, String tip) {
        super(actContext, tip);
        this$0 = payActivity;
    }

    @Override
    public void onPostExeute(BaseResponse response) {
        super.onPostExeute(response);
        if (response == null || response.getRetCode() != 0) {
            this$0.showMainDialog();
        } else {
            this$0.paySucc();
        }
    }
}
