/*
 * On click, this handler makes the card at the list's selected index the current card in the app
 * state. It then resets the cached PwdInputView, sets its card mode to false and shows it as the
 * activity's content.
 */
package com.unionpay.uppay.view;

import android.app.Activity;
import android.view.View;

import com.unionpay.uppay.model.AppState;
import com.unionpay.uppay.model.CardEntry;
import com.unionpay.uppay.util.AppStateStore;

final class CardClickListener implements View.OnClickListener {
    final PaymentMethodView owner;

    CardClickListener(PaymentMethodView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = (Activity) owner.getContext();
        int selectedIndex = owner.cellList.getSelectedIndex();

        // Key 20001 of viewCache must already hold a PwdInputView, or this cast fails.
        PwdInputView pwdInputView = (PwdInputView) AppStateStore.get(activity).viewCache.get(20001);
        AppState appState = AppStateStore.get(activity);
        appState.currentCard = (CardEntry) appState.cards.get(selectedIndex);
        pwdInputView.resetCardDetail();
        pwdInputView.setCardMode(false);
        activity.setContentView(pwdInputView);
    }
}
