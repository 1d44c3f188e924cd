package com.unionpay.uppay.task;

import android.content.Context;

import com.unionpay.uppay.util.ResourceIds;

/** Makes one pay call to the engine, then shows the result page, or the error when the call failed. */
abstract class PayCallTask extends PayAsyncTask {
	private final boolean newCard;

	PayCallTask(Context context, boolean newCard) {
		super(context);
		this.newCard = newCard;
	}

	/** The engine's pay call: 0 paid, -1 failed, else not paid. */
	abstract int pay(TaskParams params);

	@Override
	protected final Object doInBackground(Object[] params) {
		TaskParams result = ((TaskParams[]) params)[0];
		int answer = pay(result);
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
			showResult(((Integer) ((Object[]) o)[1]).intValue(), newCard);
		}
	}

	@Override
	protected final void onPreExecute() {
		showProgress(ResourceIds.loadingText);
	}
}
