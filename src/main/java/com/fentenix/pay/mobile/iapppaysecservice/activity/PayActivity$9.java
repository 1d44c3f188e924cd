package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.app.Activity;

import com.fentenix.pay.mobile.iapppaysecservice.task.ProgressTask;
import com.fentenix.pay.mobile.response.BaseResponse;
import com.fentenix.pay.mobile.response.ChargeListResponse;

class PayActivity$9 extends ProgressTask {
    final PayActivity this$0;
    final ICallBack iCallBack;

    PayActivity$9(PayActivity payActivity, Activity actContext, String tip,
            ICallBack iCallBack) {
        super(actContext, tip);
        this$0 = payActivity;
        this.iCallBack = iCallBack;
    }

    @Override
    public void onPostExeute(BaseResponse response) {
        super.onPostExeute(response);
        if (response.getRetCode() == 0) {
            this$0.mGetChargeListMsgResponse = (ChargeListResponse) response;
            if (this.iCallBack != null) {
                this.iCallBack.onCallBack();
            }
        }
    }
}
