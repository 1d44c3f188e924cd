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
    final PayActivity this$0;
    final boolean val$isInitSend;

    PayActivity$8(PayActivity payActivity, Activity actContext, String tip,
            boolean isInitSend) {
        super(actContext, tip);
        this$0 = payActivity;
        this.val$isInitSend = isInitSend;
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
            EventReporter.getInstance(this$0.mActivity).report(1103, "pricing#" + errCode);
            
            String errMsg = response != null ? response.errMsg : null;
            if (TextUtils.isEmpty(errMsg)) {
                StringResources.init(this$0.mActivity);
                errMsg = StringResources.getString("pay_network_unconnent", new Object[0]);
                if (response != null) {
                    response.errMsg = errMsg;
                }
            }
            new MessageDialog(this$0.mActivity).setMessage(errMsg).setSingleButton()
                    .setClickListener(new PayActivity$8$1(this)).show();
        } else {
            LogUtil2.log("PayActivity", "remotePricing()", "pricing SUCCESS");
            this$0.mPricingMessageResponse = (ChargeInfoResponse) response;
            String acid = this$0.mPricingMessageResponse.getTransId();
            String respKey = this$0.mPricingMessageResponse.getAppRespKey();
            String modKey = this$0.mPricingMessageResponse.getAppModKey();

            if (!TextUtils.isEmpty(respKey)) {
                respKey = DesProxy.decrypt(respKey, this$0.RANDOM_KEY);
                this$0.mTmpHelper.putSecureString("AppRespKey", respKey);
            }
            if (!TextUtils.isEmpty(modKey)) {
                modKey = DesProxy.decrypt(modKey, this$0.RANDOM_KEY);
                this$0.mTmpHelper.putSecureString("AppModKey", modKey);
            }
            if (acid != null && !"".equals(acid)) {
                String key = this$0.WaresId + "|" + this$0.ChargePoint;
                this$0.mHelper.putBoolean(key, true);
                
                if (this$0.isInitRecord) {
                    this$0.isInitRecord = false;
                    EventReporter.getInstance(this$0.mActivity).report(1201, this$0.acid);
                }
                
                this$0.showMainDialog();
            } else {
                LogUtil2.log("PayActivity", "remotePricing()",
                        "prcing success and No Pay");
                String key = this$0.mOpenUserName + "|" + this$0.WaresId + "|"
                        + this$0.ChargePoint;

                this$0.mFeeType = this$0.mPricingMessageResponse.getFeeType();
                this$0.mFreeUseCount = this$0.mPricingMessageResponse.getFreeuseCount() + 1;
                this$0.mEndTime = this$0.mPricingMessageResponse.getEndTime();
                String fee = this$0.mPricingMessageResponse.getFeeType() + "|"
                        + this$0.mPricingMessageResponse.getFreeuseCount() + "|"
                        + this$0.mPricingMessageResponse.getEndTime() + "|" + "0|"
                        + AmountFormatter.format();
                this$0.isValidLocalFeeUserName();
                this$0.mLocalFeeHelper.putString(key, fee);

                if (!this$0.mLocalFeeHelper.getBoolean("tip")) {
                    this$0.mActivity.showDialog(1001);
                } else {
                    this$0.finished(1001);
                }
            }
        }
    }
}
