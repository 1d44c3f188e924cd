package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.AppState;
import com.fentenix.pay.mobile.iapppaysecservice.core.PayConstants;
import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogClickListener;
import com.fentenix.pay.report.EventReporter;

class PayActivity$21 extends DialogClickListener {
    final PayActivity this$0;

    PayActivity$21(PayActivity payActivity) {
        this$0 = payActivity;
    }

    @Override
    public void onDlgClick(View v) {

        if (this$0.isLeadReg) {
            this$0.paySucc();
        } else {
            EventReporter.getInstance(this$0.mActivity).report(1209, "" + this$0.mRetCode);
            if (this$0.mIsFirstEntry) {
                this$0.finished(1003);
            } else if (AppState.getInstance().pendingReset) {
                PayConstants.cachedData = "";
                AppState.getInstance().pendingReset = false;
                this$0.finished(1001);
            } else {
                this$0.finished(1003);
            }
        }
    }
}
