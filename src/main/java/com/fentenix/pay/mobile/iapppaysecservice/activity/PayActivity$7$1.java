/*
 * Button handler for the error dialog shown by PayActivity$7. Only a response with return code 15
 * or 102 makes it clear DcStore, both in memory and the copy saved for the activity, and fail the
 * payment; other codes do nothing here.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogClickListener;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DcStore;
import com.fentenix.pay.mobile.response.BaseResponse;

class PayActivity$7$1 extends DialogClickListener {
    final PayActivity$7 task;
    final BaseResponse response;

    PayActivity$7$1(PayActivity$7 task, BaseResponse baseResponse) {
        this.task = task;
        this.response = baseResponse;
    }

    @Override
    public void onDlgClick(View v) {
        // The null check is needed because PayActivity$7 passes along a null response when its
        // request produced none.
        if (this.response != null && (this.response.getRetCode() == 15 || this.response.getRetCode() == 102)) {
            DcStore.getInstance().clear();
            DcStore.getInstance().clearSaved(this.task.activity.mActivity);
            this.task.activity.payFail();
        }
    }
}
