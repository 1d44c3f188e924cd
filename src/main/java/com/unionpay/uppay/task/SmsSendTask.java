/*
 * Asks the pay bridge to send an SMS verification code to the number given as the task parameter;
 * a -1 reply marks failure and shows an error. On success a popup shows that same parameter text,
 * and the button passed as the task target is relabelled with the resend text.
 */
package com.unionpay.uppay.task;

import android.content.Context;

import com.unionpay.uppay.PayActivity;
import com.unionpay.uppay.util.ResourceIds;
import com.unionpay.uppay.g.ActionButton;
import com.unionpay.uppay.g.PopupDialog;

public final class SmsSendTask extends PayAsyncTask {

	public SmsSendTask(Context activity) {
		super(activity);
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		TaskParams ret = ((TaskParams[]) params)[0];

		int phoneCodeSent = appState.payBridge
				.sendMobileVerifyCode((String) ret.getParam());
		if (phoneCodeSent == -1) {
			markFailed(ret, true);
		}
		return ret;
	}

	@Override
	protected final void onPostExecute(Object o) {
		TaskParams result = (TaskParams) o;
		dismissProgress();
		if (result.isFailed()) {
			showError(result);
		} else {
			PayActivity act = (PayActivity) context;

			PopupDialog dialog = new PopupDialog(act);
			dialog.showMessageWithParts((String) result.getParam());
			dialog.setPositiveClickListener(new SmsDialogClickListener(this, dialog));

			// The target must be an ActionButton, or this cast throws.
			ActionButton btn = (ActionButton) result.getTarget();
			btn.setLabel(ResourceIds.smsResendText);
		}
		super.onPostExecute(result);
	}

	@Override
	protected final void onPreExecute() {
		showProgress(ResourceIds.loadingText);
		super.onPreExecute();
	}
}
