/*
 * Click handler that opens the owning PaymentDetailView's exit confirmation dialog through its
 * static showExitDialog.
 */
package com.unionpay.uppay.view;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final PaymentDetailView owner;

    BackClickListener(PaymentDetailView view) {
        owner = view;
    }

    @Override
    public final void onClick(View view) {
        PaymentDetailView.showExitDialog(owner);
    }
}
