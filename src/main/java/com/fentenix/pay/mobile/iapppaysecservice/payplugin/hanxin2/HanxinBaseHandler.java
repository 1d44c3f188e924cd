/*
 * Builds a payment request of pay type 13 from the values given to the constructor and sends it
 * through PayRequester, with a HanxinPayCallback holding this handler to receive the response. A
 * null feeId marks a charge: only transId and chargePrice are filled in and the static isCharge
 * flag becomes true. Otherwise feeId and the app id are sent and isCharge becomes false.
 * Subclasses supply onAfterHandler, which the callback calls once it has launched the plugin
 * screen.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.hanxin2;

import com.fentenix.pay.mobile.protocol.request.PayRequest2;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.core.PayConstants;
import com.fentenix.pay.mobile.iapppaysecservice.net.PayRequester;
import com.fentenix.pay.mobile.iapppaysecservice.utils.LogUtil2;

public abstract class HanxinBaseHandler {
    PayActivity activity;
    private String desc;
    private String transId;
    private int price;
    String feeId;
    /**
     * Static, so it is shared by every instance, and the most recent handler() call decides its
     * value.
     */
    public static boolean isCharge = false;

    public abstract void onAfterHandler(String str, String str2);

    public HanxinBaseHandler(PayActivity activity, String desc, String transId, String feeId, int price, int chargeAmount) {
        this.activity = activity;
        this.desc = desc;
        this.transId = transId;
        this.feeId = feeId;
        this.price = price;
        // Written onto the activity at construction, so it takes effect even if handler() is never
        // called.
        activity.chargeAmount = chargeAmount;
    }

    public void handler() {
        LogUtil2.log("HanXinHandler", "handler()", "Entry Hanxin");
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
        request.payType = 13;
        new PayRequester().request(this.activity, request, new HanxinPayCallback(this));
    }
}
