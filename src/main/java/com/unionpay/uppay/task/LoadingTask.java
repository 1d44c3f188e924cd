package com.unionpay.uppay.task;

import android.content.Context;

import com.unionpay.uppay.PayActivity;
import com.unionpay.uppay.g.PopupDialog;
import com.unionpay.uppay.model.Account;
import com.unionpay.uppay.util.ErrorCode;

import android.view.View;

/** Reads the order of the trade number and the account's bound cards, then shows the order page. */
public final class LoadingTask extends PayAsyncTask {

	public LoadingTask(Context context) {
		super(context);
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		TaskParams result = ((TaskParams[]) params)[0];
		if (appState.payBridge.init(appState.tn, appState.mode) == -1) {
			markFailed(result, true);
		} else {
			appState.order = appState.payBridge.getOrder();
			appState.account = new Account(appState.payBridge.getAccountId());
			appState.cards.addAll(appState.payBridge.getBoundCards());
			appState.config.cardBound = !appState.cards.isEmpty();
			appState.config.showAlternateView = appState.payBridge.needsSmsVerify();
		}
		return result;
	}

	@Override
	protected final void handleError(TaskParams params) {
		final PopupDialog dialog = new PopupDialog(context);
		dialog.showMessage(ErrorCode.of(params.getErrorCode()).message);
		dialog.setPositiveClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				((PayActivity) context).finishWithResult("fail");
			}
		});
	}

	@Override
	protected final void onPostExecute(Object o) {
		TaskParams result = (TaskParams) o;
		if (result.isFailed()) {
			showError(result);
		} else {
			((PayActivity) context).setContentView(appState.viewFactory.createView(20004));
		}
	}
}
