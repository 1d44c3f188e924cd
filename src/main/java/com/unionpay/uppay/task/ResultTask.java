package com.unionpay.uppay.task;

import android.content.Context;

import com.unionpay.uppay.model.PayInfo;

/** Pays the order with the new card and what the user entered for it, then shows the result. */
public final class ResultTask extends PayCallTask {

	public ResultTask(Context context) {
		super(context, true);
	}

	@Override
	final int pay(TaskParams params) {
		PayInfo p = appState.payInfo;
		return appState.payBridge.pay(appState.tn, appState.currentCard.getCardNumber(),
				p.getPhoneNumber(), p.getSmsCode(), p.getCvn(), p.getExpiry(), p.getPassword());
	}
}
