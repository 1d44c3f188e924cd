/*
 * Builds a payment request of pay type 25 and sends it through PayRequester, with a Mo9PayCallback
 * holding this handler to receive the response. The constructor also writes chargeAmount and the
 * transId onto the shared activity. A null feeId marks a charge: only transId and chargePrice are
 * sent and the static isCharge becomes true. Otherwise feeId and the app id are sent and isCharge
 * becomes false. Subclasses implement onAfterHandler, which the callback calls after launching the
 * plugin.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.mo9;

import com.fentenix.pay.mobile.protocol.request.PayRequest2;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.core.PayConstants;
import com.fentenix.pay.mobile.iapppaysecservice.net.PayRequester;
import com.fentenix.pay.mobile.iapppaysecservice.utils.LogUtil2;

public abstract class Mo9BaseHandler {
    PayActivity activity;
    private String desc;
    private String transId;
    private int price;
    String feeId;
    /**
     * Static and shared across instances; each handler() call overwrites it.
     */
    public static boolean isCharge = false;

    public abstract void onAfterHandler(String str, String str2);

    public Mo9BaseHandler(PayActivity activity, String desc, String transId, String feeId, int price, int chargeAmount) {
        this.activity = activity;
        this.desc = desc;
        this.transId = transId;
        this.feeId = feeId;
        this.price = price;
        activity.chargeAmount = chargeAmount;
        // On the fee path the callback later replaces this with the transId from the server
        // response.
        activity.mo9TransId = transId;
    }

    public void handler() {
        LogUtil2.log("Mo9Handler", "handler()", "Entry mo9");
        PayRequest2 request = new PayRequest2();
        if (this.feeId == null) {
            isCharge = true;
            request.transId = this.transId;
            request.chargePrice = this.price;
        } else {
            request.transId = this.transId;
            request.feeId = this.feeId;
            request.appId = PayConstants.appId;
            isCharge = false;
        }
        request.price = this.price;
        request.desc = this.desc;
        request.payType = 25;
        new PayRequester().request(this.activity, request, new Mo9PayCallback(this));
    }
}
