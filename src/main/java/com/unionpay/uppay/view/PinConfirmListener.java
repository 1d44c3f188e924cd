/*
 * Handles the confirm button of PwdInputView by turning the six entries in pwdDigits back into the
 * password with pwdEngine.decryptPwd. The password then goes to SubmitPwdTask, or in card mode
 * into payInfo followed by ResultTask.
 */
package com.unionpay.uppay.view;

import android.view.View;

import com.unionpay.uppay.PayActivity;
import com.unionpay.uppay.task.ResultTask;
import com.unionpay.uppay.task.SubmitPwdTask;
import com.unionpay.uppay.task.TaskParams;
import com.unionpay.uppay.util.ResourceIds;
import com.unionpay.uppay.util.AppStateStore;
import com.unionpay.uppay.g.PopupDialog;

final class PinConfirmListener implements View.OnClickListener {
	PinConfirmListener(PwdInputView _v) {
		owner = _v;
	}

	@Override
	public final void onClick(View confirmButton) {
		PayActivity _act = (PayActivity) owner.getContext();
		int _pwdLen = owner.pwdDigits.size();
		// None typed reopens the keyboard, and one to five shows shortPwdMessage. Either way
		// resetInput then clears the entry, so a short password must be retyped from the start.
		if (_pwdLen < 6) {
			PopupDialog _dialog = new PopupDialog(_act);
			if (_pwdLen <= 0) {
				owner.showKeyboard();
			} else {
				_dialog.showMessage(ResourceIds.shortPwdMessage);
				_dialog.setPositiveClickListener(new DialogDismissListener(this, _dialog));
			}

			owner.resetInput();
		} else {
			StringBuffer _pwd = new StringBuffer();
			// Each stored value is decoded with its own position, the same index KeypadListener
			// passed to encryptPwdOnce.
			for (int _pos = 0; _pos < 6; _pos++) {
				String __pwd = owner.appState.pwdEngine.decryptPwd(_pos,
						(String) owner.pwdDigits.get(_pos));
				_pwd.append(__pwd);
			}

			owner.resetInput();
			TaskParams[] _params = { new TaskParams(_pwd.toString()) };
			// In card mode the password is stored in payInfo instead of being sent here, and
			// ResultTask runs with empty params.
			if (!owner.cardMode) {
				new SubmitPwdTask(_act).execute(_params);
			} else {
				AppStateStore.get(owner.getContext()).payInfo.setPassword(_pwd.toString());
				TaskParams[] _params1 = { new TaskParams() };
				new ResultTask(_act).execute(_params1);
			}
		}
	}

	final PwdInputView owner;
}
