/*
 * Checks the phone number when the send-SMS button is pressed. A valid number starts SmsSendTask
 * with the number and the button; otherwise a PopupDialog explains the problem and refocuses the
 * phone field when dismissed.
 */
package com.unionpay.uppay.view;

import android.view.View;

import com.unionpay.uppay.PayActivity;
import com.unionpay.uppay.task.SmsSendTask;
import com.unionpay.uppay.task.TaskParams;
import com.unionpay.uppay.util.ResourceIds;
import com.unionpay.uppay.g.PopupDialog;

final class SendSmsListener implements View.OnClickListener {
	
	SendSmsListener(SmsVerifyView _v) {
		owner = _v;
	}

	@Override
	public final void onClick(View _v) {
		String _phoneNum = owner.phoneInput.getEditText().getText().toString().trim();
		PayActivity _activity = (PayActivity) owner.getContext();
		// Only exactly 11 characters after trim pass. '' gives emptyPhoneMessage; '1380013800',
		// with 10, gives invalidPhoneMessage.
		if (_phoneNum.length() != 11) {
			PopupDialog _dialog = new PopupDialog(_activity);
			if (_phoneNum.length() <= 0)
				_dialog.showMessage(ResourceIds.emptyPhoneMessage);
			else
				_dialog.showMessage(ResourceIds.invalidPhoneMessage);
			_dialog.setPositiveClickListener(new DialogDismissListener(this, _dialog));
			_dialog.setOnDismissListener(new FocusOnDismissListener(owner.phoneInput.getEditText()));
		} else {
			TaskParams[] _params = { new TaskParams(_phoneNum, owner.sendButton) };
			new SmsSendTask(owner.context).execute(_params);
		}
	}

	final SmsVerifyView owner;
}
