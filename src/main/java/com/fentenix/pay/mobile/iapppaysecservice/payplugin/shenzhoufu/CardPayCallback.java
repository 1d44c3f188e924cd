/*
 * Runs after the card payment request returns. It saves the order's card type on the activity,
 * then starts a ChargeResultQuery with query type 18, the returned transId and the charge amount
 * held by the account store.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.shenzhoufu;

import com.fentenix.pay.mobile.iapppaysecservice.payment.PayCallback2;
import com.fentenix.pay.mobile.iapppaysecservice.query.ChargeResultQuery;
import com.fentenix.pay.mobile.iapppaysecservice.utils.LogUtil2;
import com.fentenix.pay.mobile.response.PayResult;

final class CardPayCallback implements PayCallback2 {
    final AccountStore accountStore;

    CardPayCallback(AccountStore accountstore) {
        accountStore = accountstore;
    }

    @Override
    public final void PCallBack(Object obj) {
        obj = (PayResult) obj;
        LogUtil2.log("ShenZhouFuHandler", "gaoyangpay()", (new StringBuilder()).append("gaoyangpay pay finish and start query PayResult").toString());
        // Cached before the query starts, so the card type stays on the activity while the query
        // runs.
        accountStore.getActivity().cacheCardType = accountStore.cardOrder.cardType;
        (new ChargeResultQuery(accountStore.getActivity())).queryPayResult(18, ((PayResult) (obj)).transId, null, accountStore.chargeAmount);
    }
}
