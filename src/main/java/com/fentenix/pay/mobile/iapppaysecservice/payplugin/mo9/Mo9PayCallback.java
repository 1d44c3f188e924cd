/*
 * Takes the response's payData as a URI, wraps it in an MktPluginSetting and starts the MktPayment
 * activity with it under the "mokredit_android" extra. Request code 511 is used when the handler
 * has no feeId and 611 otherwise. Only the 611 case also overwrites the activity's mo9TransId with
 * the response transId. After launching, it calls onAfterHandler(null, null) on the handler.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.mo9;

import android.content.Intent;

import com.fentenix.pay.mobile.iapppaysecservice.payment.PayCallback2;
import com.fentenix.pay.mobile.iapppaysecservice.utils.LogUtil2;
import com.fentenix.pay.mobile.response.PayResponse;
import com.mokredit.payment.MktPayment;
import com.mokredit.payment.MktPluginSetting;

final class Mo9PayCallback implements PayCallback2 {
    final Mo9BaseHandler baseHandler;

    Mo9PayCallback(Mo9BaseHandler mo9BaseHandler) {
        this.baseHandler = mo9BaseHandler;
    }

    @Override
    public final void PCallBack(Object obj) {
        PayResponse payResponse = (PayResponse) obj;
        LogUtil2.log("Mo9Handler", "handler()", "call  mo9 plugin");
        String uri = payResponse.payData;
        LogUtil2.log("Mo9Handler", "handler()", "拼接支付请求URI=" + uri);
        MktPluginSetting mktPluginSetting = new MktPluginSetting(uri);
        Intent intent = new Intent(this.baseHandler.activity.mActivity, MktPayment.class);
        intent.putExtra("mokredit_android", mktPluginSetting);
        if (this.baseHandler.feeId == null) {
            this.baseHandler.activity.mActivity.startActivityForResult(intent, 511);
        } else {
            this.baseHandler.activity.mo9TransId = payResponse.transId;
            this.baseHandler.activity.mActivity.startActivityForResult(intent, 611);
        }
        // Called immediately after launch, before any result from the plugin arrives.
        this.baseHandler.onAfterHandler(null, null);
    }
}
