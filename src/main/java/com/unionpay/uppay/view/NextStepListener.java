/*
 * Validates the phone number and SMS code when the next button is pressed. Only if both pass are
 * they saved into payInfo of the shared AppState and SmsVerifyTask started. A field that fails is
 * focused at once when it is empty, or after the user dismisses a PopupDialog when it is too
 * short.
 */
package com.unionpay.uppay.view;

import android.view.View;
import android.widget.EditText;

import com.unionpay.uppay.model.AppState;
import com.unionpay.uppay.task.SmsVerifyTask;
import com.unionpay.uppay.task.TaskParams;
import com.unionpay.uppay.util.ResourceIds;
import com.unionpay.uppay.util.AppStateStore;
import com.unionpay.uppay.g.PopupDialog;

final class NextStepListener implements View.OnClickListener {
	
	NextStepListener(SmsVerifyView _v) {
		owner = _v;
	}

	@Override
	public final void onClick(View _v) {
		String _phoneNum = owner.phoneInput.getEditText().getText().toString().trim();
		String _smsCode = owner.codeInput.getEditText().getText().toString().trim();
		EditText _inputTarget = null;
		String _alertMsg = null;
		// Checks run phone first, then code, so at most one field is flagged. Example: phone
		// '13800138000' with code '1234' passes the first check, fails the second with 4 < 6 and
		// gets invalidSmsCodeMessage. An empty code sets only _inputTarget, so no dialog appears.
		if (_phoneNum.length() < 11) {
			if (_phoneNum.length() <= 0) {
				// empty
			} else {
				_alertMsg = ResourceIds.invalidPhoneMessage;
			}
			_inputTarget = owner.phoneInput.getEditText();
		} else if (_smsCode.length() < 6) {
			// incorrect sms code
			if (_smsCode.length() <= 0) {
				// empty
			} else {
				_alertMsg = ResourceIds.invalidSmsCodeMessage;
			}
			_inputTarget = owner.codeInput.getEditText();
		}

		if (_alertMsg != null) {
			PopupDialog _dialog = new PopupDialog(owner.context);
			_dialog.showMessage(_alertMsg);
			_dialog.setPositiveClickListener(new DialogDismissListener(this, _dialog));
			// Focus moves to the failed field through FocusOnDismissListener once the dialog
			// closes.
			_dialog.setOnDismissListener(new FocusOnDismissListener(_inputTarget));
		} else if (_inputTarget != null) {
			owner.focusInput(_inputTarget);
		} else {
			AppState _appState = AppStateStore.get(owner.context);
			_appState.payInfo.setPhoneNumber(_phoneNum);
			_appState.payInfo.setSmsCode(_smsCode);
			// The task gets a single TaskParams wrapping true.
			TaskParams[] _params = { new TaskParams(new Boolean(true)) };
			new SmsVerifyTask(owner.context).execute(_params);
		}
	}

	final SmsVerifyView owner;
}
