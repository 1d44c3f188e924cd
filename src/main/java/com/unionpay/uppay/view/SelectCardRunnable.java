/*
 * Back-action task that makes the card at the owner's selected index current, resets the cached
 * PwdInputView, sets its card mode to true and shows it. It differs from CardClickListener only in
 * that flag.
 */
package com.unionpay.uppay.view;

import android.app.Activity;

import com.unionpay.uppay.model.AppState;
import com.unionpay.uppay.model.CardEntry;
import com.unionpay.uppay.util.AppStateStore;

final class SelectCardRunnable implements Runnable {
    final PaymentMethodView owner;

    SelectCardRunnable(PaymentMethodView view) {
        this.owner = view;
    }

    @Override
    public final void run() {
        Activity context = (Activity) owner.getContext();
        AppState appState = AppStateStore.get(context);
        int selectedIndex = owner.cellList.getSelectedIndex();

        // Key 20001 of viewCache must already hold a PwdInputView, or this cast fails.
        PwdInputView pwdInputView = (PwdInputView) AppStateStore.get(context).viewCache.get(20001);
        appState.currentCard = (CardEntry) appState.cards.get(selectedIndex);
        pwdInputView.resetCardDetail();
        pwdInputView.setCardMode(true);
        context.setContentView(pwdInputView);
    }
}
