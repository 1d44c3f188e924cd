/*
 * Starts payment when clicked. If the owner's config says a card is bound it runs a PayTask,
 * otherwise a SecondaryPayTask; each is built on the PayActivity hosting the owner and given one
 * empty TaskParams.
 */
package com.unionpay.uppay.view;

import android.view.View;

import com.unionpay.uppay.PayActivity;
import com.unionpay.uppay.task.PayTask;
import com.unionpay.uppay.task.SecondaryPayTask;
import com.unionpay.uppay.task.TaskParams;

final class PayClickListener implements View.OnClickListener {
    final PaymentDetailView owner;

    PayClickListener(PaymentDetailView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // The owner's context must be the PayActivity, since both tasks are constructed with it.
        PayActivity payActivity = (PayActivity) owner.getContext();

        if (owner.appState.config.cardBound) {
            PayTask payTask = new PayTask(payActivity);
            payTask.execute(new TaskParams[] { new TaskParams() });
        } else {
            SecondaryPayTask secondaryPayTask = new SecondaryPayTask(payActivity);
            secondaryPayTask.execute(new TaskParams[] { new TaskParams() });
        }
    }
}
