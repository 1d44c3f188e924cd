package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogClickListener;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DcStore;
import com.fentenix.pay.mobile.response.BaseResponse;

class PayActivity$7$1 extends DialogClickListener {
    final PayActivity$7 this$1;
    final BaseResponse val$response;

    PayActivity$7$1(PayActivity$7 this$1, BaseResponse baseResponse) {
        this.this$1 = this$1;
        this.val$response = baseResponse;
    }

    @Override
    public void onDlgClick(View v) {
        if (this.val$response != null && (this.val$response.getRetCode() == 15 || this.val$response.getRetCode() == 102)) {
            DcStore.getInstance().clear();
            DcStore.getInstance().clearSaved(this.this$1.this$0.mActivity);
            this.this$1.this$0.payFail();
        }
    }
}
