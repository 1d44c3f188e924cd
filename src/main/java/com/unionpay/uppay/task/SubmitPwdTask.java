package com.unionpay.uppay.task;

import android.content.Context;

import com.unionpay.uppay.util.ResourceIds;

/** Pays the order with the chosen bound card and the PIN (the task's parameter), then shows the result. */
public final class SubmitPwdTask extends PayAsyncTask {

	public SubmitPwdTask(Context context) {
		super(context);
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		TaskParams result = ((TaskParams[]) params)[0];
		int answer = appState.payBridge.payWithBoundCard(appState.tn,
				appState.currentCard.getUniqueId(), (String) result.getParam());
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
			showResult(((Integer) ((Object[]) o)[1]).intValue(), false);
		}
	}

	@Override
	protected final void onPreExecute() {
		showProgress(ResourceIds.loadingText);
	}
}
