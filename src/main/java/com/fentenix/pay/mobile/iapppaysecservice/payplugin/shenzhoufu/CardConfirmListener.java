/*
 * When the fast-pay dialog is confirmed, records the chosen denomination as the card amount, sets
 * the amount to charge as the card amount minus the price, then starts payment.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.shenzhoufu;

import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogClickListener;

final class CardConfirmListener extends DialogClickListener {
    final CardSubmitListener submitListener;
    final int amount;

    CardConfirmListener(CardSubmitListener cardSubmitListener, int i) {
        submitListener = cardSubmitListener;
        amount = i;
    }

    @Override
    public final void onDlgClick(View view) {
        submitListener.accountStore.cardOrder.cardAmount = this.amount;
        // For example, a card worth 50 against a price of 30 gives chargeAmount 20.
        submitListener.accountStore.chargeAmount = submitListener.accountStore.cardOrder.cardAmount - submitListener.accountStore.cardOrder.price;
        submitListener.accountStore.startPay();
    }
}
