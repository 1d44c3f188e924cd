/*
 * Validates the card form's security code and expiry, stores them in payInfo and runs ResultTask.
 * The security code is checked first, and only a valid one lets the expiry be checked. An empty
 * field just gets focus; a partly filled or invalid one shows a popup that refocuses it when
 * dismissed.
 */
package com.unionpay.uppay.view;

import android.view.View;
import android.widget.EditText;

import com.unionpay.uppay.PayActivity;
import com.unionpay.uppay.model.AppState;
import com.unionpay.uppay.task.ResultTask;
import com.unionpay.uppay.task.TaskParams;
import com.unionpay.uppay.util.AppStateStore;
import com.unionpay.uppay.util.ResourceIds;
import com.unionpay.uppay.g.PopupDialog;

final class ConfirmClickListener implements View.OnClickListener {

	final CardInputView owner;
	ConfirmClickListener(CardInputView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		String securityCode = owner.securityCodeInput.getEditText().getText()
				.toString().trim();
		String expiry = owner.expiryInput.getEditText().getText()
				.toString().trim();
		String error = null;
		EditText wrong = null;

		PayActivity act = (PayActivity) owner.getContext();
		// E.g. "" only moves focus, "12" shows the invalid-code popup, and "123" goes on to the
		// expiry check.
		if (securityCode.length() < 3) {
			if (securityCode.length() > 0) {
				error = ResourceIds.invalidSecurityCodeMessage;
			}
			wrong = owner.securityCodeInput.getEditText();
		} else if (!CardInputView.isValidMonth(expiry)) {
			// E.g. "1325" or a short "09" shows the expiry popup; an empty expiry only receives
			// focus.
			if (expiry.length() > 0) {
				error = ResourceIds.invalidExpiryMessage;
			}
			wrong = owner.expiryInput.getEditText();
		}

		if (error != null) {
			PopupDialog dialog = new PopupDialog(act);
			dialog.showMessage(error);
			dialog.setPositiveClickListener(new DialogDismissListener(this, dialog));
			dialog.setOnDismissListener(new FocusOnDismissListener(wrong));
		} else if (wrong != null) {
			owner.focusEditText(wrong);
		} else {
			AppState appState = AppStateStore.get(owner.getContext());
			appState.payInfo.setCvn(securityCode);
			appState.payInfo.setExpiry(expiry);
			ResultTask task = new ResultTask(act);
			// execute runs in the background; the values are already copied into payInfo, so
			// clearing the inputs right after does not affect the submission.
			task.execute(new TaskParams[] { new TaskParams() });
			owner.clearInputs();
		}
	}
}
