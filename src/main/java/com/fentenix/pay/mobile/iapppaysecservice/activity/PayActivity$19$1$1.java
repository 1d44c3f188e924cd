package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.app.Activity;

import com.fentenix.openid.IpayAccountApi;
import com.fentenix.pay.mobile.iapppaysecservice.task.ProgressTask;
import com.fentenix.pay.mobile.response.BaseResponse;

class PayActivity$19$1$1 extends ProgressTask {
    final PayActivity$19$1 this$2;

    PayActivity$19$1$1(PayActivity$19$1 this$2, Activity actContext, String tip) {
        super(actContext, tip);
        this.this$2 = this$2;
    }

    @Override
    public void onPostExeute(BaseResponse response) {
        super.onPostExeute(response);
        IpayAccountApi.getInstance().bindMobileUI(this$2.this$1.this$0.mActivity,
                new PayActivity$19$1$1$1(this));
    }
}
