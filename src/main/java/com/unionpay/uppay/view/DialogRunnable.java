/*
 * Back-action task that opens the owning PaymentDetailView's exit confirmation dialog when run.
 */
package com.unionpay.uppay.view;

final class DialogRunnable implements Runnable {
    final PaymentDetailView view;

    DialogRunnable(PaymentDetailView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        PaymentDetailView.showExitDialog(view);
    }
}
