/*
 * Handles the send-code button: with an 11-character phone number it starts SmsSendTask, and
 * otherwise it sends the user back to the phone field.
 */
package com.unionpay.uppay.view;

import android.view.View;

import com.unionpay.uppay.g.PopupDialog;
import com.unionpay.uppay.task.SmsSendTask;
import com.unionpay.uppay.task.TaskParams;
import com.unionpay.uppay.util.ResourceIds;

final class SendCodeClickListener implements View.OnClickListener {
    final CardFormView form;

    SendCodeClickListener(CardFormView cardFormView) {
        this.form = cardFormView;
    }

    @Override
    public final void onClick(View view) {
        String phoneNumber = this.form.phoneNumberField.getEditText().getText().toString().trim();
        // Only the trimmed length is checked here; the leading-1 rule of isValidPhoneNumber
        // applies only at submit.
        if (phoneNumber.length() == 11) {
            new SmsSendTask(this.form.getContext()).execute(new TaskParams[]{new TaskParams(phoneNumber, this.form.sendCodeButton)});
            return;
        }
        PopupDialog alert = new PopupDialog(this.form.context);
        // An empty field is refocused at once with no message. Other lengths show the
        // invalid-phone message, and closing that dialog refocuses the field through
        // ErrorDismissListener.
        if (phoneNumber.length() <= 0) {
            this.form.focusAndShowKeyboard(this.form.phoneNumberField.getEditText());
        } else {
            alert.showMessage(ResourceIds.invalidPhoneMessage);
        }
        alert.setPositiveClickListener(new DialogDismissListener(this, alert));
        alert.setOnDismissListener(new ErrorDismissListener(this));
    }
}
