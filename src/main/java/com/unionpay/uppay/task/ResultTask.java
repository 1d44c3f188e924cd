package com.unionpay.uppay.task;

import android.content.Context;

import com.unionpay.uppay.model.PayInfo;

/** Pays the order with the new card and what the user entered for it, then shows the result. */
public final class ResultTask extends PayAsyncTask {

	public ResultTask(Context context) {
		super(context);
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		TaskParams result = ((TaskParams[]) params)[0];
		PayInfo p = appState.payInfo;
		int answer = appState.payBridge.pay(appState.tn, appState.currentCard.getCardNumber(),
				p.getPhoneNumber(), p.getSmsCode(), p.getCvn(), p.getExpiry(), p.getPassword());
		if (answer == -1) {
			markFailed(result, true);
		}
		return new Object[] {result, Integer.valueOf(answer)};
	}

	@Override
	protected final void onPostExecute(Object o) {
		TaskParams result = (TaskParams) ((Object[]) o)[0];
		dismissProgress();
		if (result.isFailed()) {
			showError(result);
		} else {
			showResult(((Integer) ((Object[]) o)[1]).intValue(), true);
		}
	}

	@Override
	protected final void onPreExecute() {
		showProgress(com.unionpay.uppay.util.ResourceIds.loadingText);
	}
}
