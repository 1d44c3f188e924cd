/*
 * Dialog click handler that decides how the PayActivity flow ends. When isLeadReg is set, the
 * click counts as a success. Otherwise it reports event 1209 with the last return code and
 * finishes with 1003. It finishes with 1001 instead when this is not the first entry and a pending
 * reset is flagged.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.AppState;
import com.fentenix.pay.mobile.iapppaysecservice.core.PayConstants;
import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogClickListener;
import com.fentenix.pay.report.EventReporter;

class PayActivity$21 extends DialogClickListener {
    final PayActivity activity;

    PayActivity$21(PayActivity payActivity) {
        activity = payActivity;
    }

    @Override
    public void onDlgClick(View v) {

        if (activity.isLeadReg) {
            activity.paySucc();
        } else {
            // The return code is joined onto an empty string so that it is sent as text.
            EventReporter.getInstance(activity.mActivity).report(1209, "" + activity.mRetCode);
            if (activity.mIsFirstEntry) {
                activity.finished(1003);
            } else if (AppState.getInstance().pendingReset) {
                PayConstants.cachedData = "";
                AppState.getInstance().pendingReset = false;
                activity.finished(1001);
            } else {
                activity.finished(1003);
            }
        }
    }
}
