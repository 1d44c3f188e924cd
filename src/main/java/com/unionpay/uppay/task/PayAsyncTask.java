package com.unionpay.uppay.task;

import android.content.Context;
import android.os.AsyncTask;

import com.unionpay.uppay.PayActivity;
import com.unionpay.uppay.g.PopupDialog;
import com.unionpay.uppay.model.AppState;
import com.unionpay.uppay.util.AppStateStore;
import com.unionpay.uppay.util.ErrorCode;
import com.unionpay.uppay.util.ResourceIds;
import com.unionpay.uppay.util.ViewCache;
import com.unionpay.uppay.view.BindCardView;

/** A call to the payment engine off the UI thread, with a progress dialog and an error dialog. */
public abstract class PayAsyncTask extends AsyncTask {
	protected Context context;
	protected AppState appState;
	private PopupDialog progress;

	public PayAsyncTask(Context context) {
		this.context = context;
		this.appState = AppStateStore.get(context);
	}

	protected final void showProgress(String message) {
		progress = new PopupDialog(context);
		progress.showProgress(message);
	}

	protected final void dismissProgress() {
		if (progress != null) {
			progress.dismiss();
			progress = null;
		}
	}

	/** Marks the task failed with the engine's last error. */
	protected final void markFailed(TaskParams params, boolean failed) {
		params.fail(failed, appState.payBridge.getErrorCode());
	}

	protected final void showError(TaskParams params) {
		handleError(params);
	}

	protected void handleError(TaskParams params) {
		new PopupDialog(context).showMessage(ErrorCode.of(params.getErrorCode()).message);
	}

	/** Shows the result page for an answer of the engine's pay call: 0 paid, else not paid. */
	protected final void showResult(int payAnswer, boolean newCard) {
		boolean paid = payAnswer == 0;
		appState.payResult = paid ? "success" : "fail";
		appState.order.setResult(paid ? ResourceIds.paySuccessText : ResourceIds.payFailText);
		appState.config.bindEnabled = paid && newCard;
		((PayActivity) context).setContentView(new BindCardView(context));
	}

	/** The amount is over the card's limit: tell the user and go back to the order. */
	protected final void showLimitError(ViewCache viewCache) {
		new PopupDialog(context).showMessage(ErrorCode.OPERATION_PAYAMOUNT_LIMITED.message);
		((PayActivity) context).setContentView(appState.viewFactory.createView(20004));
	}
}
