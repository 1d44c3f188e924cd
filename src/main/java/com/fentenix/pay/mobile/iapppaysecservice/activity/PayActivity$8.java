/*
 * Handles the result of the pricing request. A failure is reported as event 1103 tagged pricing,
 * and a dialog with the server message or a network fallback uses PayActivity$8$1 as its button
 * handler. On success the response is kept on PayActivity, and any encrypted response key and mod
 * key are decrypted with RANDOM_KEY and stored securely. The transaction id then decides the path.
 * With one, the charge point is flagged and the main pay dialog opens. Without one, the fee terms
 * are stored locally and the activity either shows dialog 1001 or finishes.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.app.Activity;
import android.text.TextUtils;

import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResources;
import com.fentenix.pay.mobile.iapppaysecservice.task.ProgressTask;
import com.fentenix.pay.mobile.iapppaysecservice.ui.MessageDialog;
import com.fentenix.pay.mobile.iapppaysecservice.utils.AmountFormatter;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.fentenix.pay.mobile.iapppaysecservice.utils.LogUtil2;
import com.fentenix.pay.mobile.response.BaseResponse;
import com.fentenix.pay.mobile.response.ChargeInfoResponse;
import com.fentenix.pay.report.EventReporter;

class PayActivity$8 extends ProgressTask {
    final PayActivity activity;
    final boolean isInitSend;

    PayActivity$8(PayActivity payActivity, Activity actContext, String tip,
            boolean isInitSend) {
        super(actContext, tip);
        activity = payActivity;
        this.isInitSend = isInitSend;
    }

    @Override
    public void onPostExeute(BaseResponse response) {
        super.onPostExeute(response);
        if (response == null || response.getRetCode() != 0) {
            String errCode;
            if (response != null) {
                errCode = "" + response.getRetCode();
            } else {
                errCode = "error";
            }
            // For example, return code 3 is reported as pricing#3, and a missing response as
            // pricing#error.
            EventReporter.getInstance(activity.mActivity).report(1103, "pricing#" + errCode);
            
            String errMsg = response != null ? response.errMsg : null;
            if (TextUtils.isEmpty(errMsg)) {
                StringResources.init(activity.mActivity);
                errMsg = StringResources.getString("pay_network_unconnent", new Object[0]);
                if (response != null) {
                    // The fallback is written back so the response's errMsg matches what the
                    // dialog shows.
                    response.errMsg = errMsg;
                }
            }
            new MessageDialog(activity.mActivity).setMessage(errMsg).setSingleButton()
                    .setClickListener(new PayActivity$8$1(this)).show();
        } else {
            LogUtil2.log("PayActivity", "remotePricing()", "pricing SUCCESS");
            activity.mPricingMessageResponse = (ChargeInfoResponse) response;
            String acid = activity.mPricingMessageResponse.getTransId();
            String respKey = activity.mPricingMessageResponse.getAppRespKey();
            String modKey = activity.mPricingMessageResponse.getAppModKey();

            // Each key is decrypted and stored only when present, so an empty key leaves any
            // earlier value under AppRespKey or AppModKey in place.
            if (!TextUtils.isEmpty(respKey)) {
                respKey = DesProxy.decrypt(respKey, activity.RANDOM_KEY);
                activity.mTmpHelper.putSecureString("AppRespKey", respKey);
            }
            if (!TextUtils.isEmpty(modKey)) {
                modKey = DesProxy.decrypt(modKey, activity.RANDOM_KEY);
                activity.mTmpHelper.putSecureString("AppModKey", modKey);
            }
            // A non-empty transaction id leads to the pay dialog; the else branch is the one
            // logged as no pay.
            if (acid != null && !"".equals(acid)) {
                // The key is WaresId|ChargePoint; ware 12 at point 3 gives 12|3, flagged true in
                // mHelper.
                String key = activity.WaresId + "|" + activity.ChargePoint;
                activity.mHelper.putBoolean(key, true);
                
                // isInitRecord is cleared before reporting, so event 1201 goes out for the first
                // successful pricing only, not for later ones.
                if (activity.isInitRecord) {
                    activity.isInitRecord = false;
                    EventReporter.getInstance(activity.mActivity).report(1201, activity.acid);
                }
                
                activity.showMainDialog();
            } else {
                LogUtil2.log("PayActivity", "remotePricing()",
                        "prcing success and No Pay");
                // Local fee entries are also keyed by user name; user u1, ware 12 and point 3 give
                // u1|12|3.
                String key = activity.mOpenUserName + "|" + activity.WaresId + "|"
                        + activity.ChargePoint;

                activity.mFeeType = activity.mPricingMessageResponse.getFeeType();
                // mFreeUseCount is one more than the server's count, but the stored string keeps
                // the raw count: a count of 2 puts 3 on the activity and 2 in the string.
                activity.mFreeUseCount = activity.mPricingMessageResponse.getFreeuseCount() + 1;
                activity.mEndTime = activity.mPricingMessageResponse.getEndTime();
                // The stored value has the form feeType|freeuseCount|endTime|0|formatted amount.
                String fee = activity.mPricingMessageResponse.getFeeType() + "|"
                        + activity.mPricingMessageResponse.getFreeuseCount() + "|"
                        + activity.mPricingMessageResponse.getEndTime() + "|" + "0|"
                        + AmountFormatter.format();
                activity.isValidLocalFeeUserName();
                activity.mLocalFeeHelper.putString(key, fee);

                // If the tip flag is not yet set in mLocalFeeHelper, dialog 1001 is shown; once it
                // is set, the activity finishes directly with 1001.
                if (!activity.mLocalFeeHelper.getBoolean("tip")) {
                    activity.mActivity.showDialog(1001);
                } else {
                    activity.finished(1001);
                }
            }
        }
    }
}
