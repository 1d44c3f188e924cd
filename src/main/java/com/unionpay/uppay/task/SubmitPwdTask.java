package com.unionpay.uppay.task;

import android.content.Context;

/** Pays the order with the chosen bound card and the PIN (the task's parameter), then shows the result. */
public final class SubmitPwdTask extends PayCallTask {

	public SubmitPwdTask(Context context) {
		super(context, false);
	}

	@Override
	final int pay(TaskParams params) {
		return appState.payBridge.payWithBoundCard(appState.tn,
				appState.currentCard.getUniqueId(), (String) params.getParam());
	}
}
