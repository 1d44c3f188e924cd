/*
 * The back action CardFormView registers: it replaces the activity's content with factory view
 * 20004 built from the form's appState.
 */
package com.unionpay.uppay.view;

import com.unionpay.uppay.PayActivity;

final class ErrorViewLoader implements Runnable {
    final CardFormView form;
    final PayActivity activity;

    ErrorViewLoader(CardFormView cardFormView, PayActivity payActivity) {
        this.form = cardFormView;
        this.activity = payActivity;
    }

    @Override
    public final void run() {
        this.activity.setContentView(this.form.appState.viewFactory.createView(20004));
    }
}
