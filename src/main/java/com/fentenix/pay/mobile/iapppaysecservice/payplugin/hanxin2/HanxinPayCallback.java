/*
 * Receives the server response to a pay-type-13 request and opens the UnionPay plugin's
 * SplashActivity, passing the response's payData under the "xml" extra. The request code depends
 * on the handler's feeId: 599 when it is null (the charge flow), 699 otherwise. Only in the second
 * case is the response transId also stored on the activity as hanxinPayTransId. After the activity
 * is started, the handler's onAfterHandler is called with two nulls.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.hanxin2;

import android.content.Intent;
import android.os.Bundle;

import com.fentenix.pay.mobile.iapppaysecservice.payment.PayCallback2;
import com.fentenix.pay.mobile.iapppaysecservice.utils.LogUtil2;
import com.fentenix.pay.mobile.response.PayResponse;
import com.unionpay.upomp.bypay.activity.SplashActivity;
import com.unionpay.upomp.bypay.util.UPOMP;
import com.unionpay.upomp.bypay.util.Utils;

final class HanxinPayCallback implements PayCallback2 {
    final HanxinBaseHandler baseHandler;

    HanxinPayCallback(HanxinBaseHandler hanxinBaseHandler) {
        this.baseHandler = hanxinBaseHandler;
    }

    @Override
    public final void PCallBack(Object obj) {
        PayResponse payResponse = (PayResponse) obj;
        LogUtil2.log("hanxinHandler", "handler()", "call  hanxin plugin");
        // The plugin is given the host package name and initialised before its activity intent is
        // built.
        Utils.setPackageName(this.baseHandler.activity.mActivity.getPackageName());
        UPOMP.init();
        String xml = payResponse.payData;
        String xmlParam = "xml=" + xml;
        Bundle bundle = new Bundle();
        bundle.putString("xml", xml);
        Intent intent = new Intent(this.baseHandler.activity.mActivity, SplashActivity.class);
        intent.putExtras(bundle);
        if (this.baseHandler.feeId == null) {
            this.baseHandler.activity.mActivity.startActivityForResult(intent, 599);
        } else {
            this.baseHandler.activity.hanxinPayTransId = payResponse.transId;
            this.baseHandler.activity.mActivity.startActivityForResult(intent, 699);
        }
        // Runs as soon as startActivityForResult returns, not when the plugin screen finishes.
        this.baseHandler.onAfterHandler(null, null);
    }
}
