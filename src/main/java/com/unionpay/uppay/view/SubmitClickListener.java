/*
 * Checks the card form in a fixed order (card number, phone, security code, agreement) and stops
 * at the first failure. A failure with a message shows a dialog whose dismissal refocuses the
 * failed field, while a failure on an empty field just focuses it. When all checks pass, it stores
 * the phone number and any SMS code in the shared payInfo and starts CardInfoTask with the card
 * number.
 */
package com.unionpay.uppay.view;

import android.view.View;
import android.widget.EditText;

import com.unionpay.uppay.g.PopupDialog;
import com.unionpay.uppay.task.CardInfoTask;
import com.unionpay.uppay.task.TaskParams;
import com.unionpay.uppay.util.ResourceIds;

final class SubmitClickListener implements View.OnClickListener {
    final CardFormView owner;

    SubmitClickListener(CardFormView cardFormView) {
        this.owner = cardFormView;
    }

    @Override
    public final void onClick(View view) {
        EditText failedField = null;
        String failedReason = null;
        String cardNumber = this.owner.cardNumberField.getEditText().getText().toString();
        String phoneNumber = this.owner.phoneNumberField.getEditText().getText().toString();
        String securityCode = this.owner.securityCodeField != null ?
                this.owner.securityCodeField.getEditText().getText().toString() : null;
        // The spaces come from CardNumberWatcher: "4242 4242 4242 4242" becomes 16 digits, within
        // 13–19, and passes the check-digit test.
        cardNumber = cardNumber.replace(" ", "");
        // The length tests run first, so isValidCardNumber never sees an empty string.
        if (cardNumber.length() > 19 || cardNumber.length() < 13 ||
                !CardFormView.isValidCardNumber(cardNumber)) {
            String str;
            if (cardNumber.length() > 0) {
                str = ResourceIds.invalidCardNumberMessage;
            } else {
                str = null;
            }
            failedReason = str;
            failedField = this.owner.cardNumberField.getEditText();
        } else if (CardFormView.isValidPhoneNumber(phoneNumber)) {
            // null means the form has no security-code row, which passes; the field's filter caps
            // input at six, so this requires exactly six digits.
            if (securityCode == null || securityCode.length() >= 6) {
                // The agreement failure leaves failedField null, so no field is focused after its
                // dialog.
                if (!this.owner.agreeCheckBox.isChecked()) {
                    failedReason = ResourceIds.agreementRequiredMessage;
                } else {
                    failedReason = null;
                }
            } else {
                String str2;
                failedField = this.owner.securityCodeField.getEditText();
                if (securityCode.length() > 0) {
                    str2 = ResourceIds.invalidSecurityCodeMessage;
                } else {
                    str2 = null;
                }
                failedReason = str2;
            }
        } else {
            String str3;
            failedField = this.owner.phoneNumberField.getEditText();
            if (phoneNumber.length() > 0) {
                str3 = ResourceIds.invalidPhoneMessage;
            } else {
                str3 = null;
            }
            failedReason = str3;
        }
        // A message takes priority over a bare field focus; empty fields give no message and fall
        // through to the focus step below.
        if (failedReason != null) {
            PopupDialog alert = new PopupDialog(this.owner.context);
            alert.showMessage(failedReason);
            alert.setPositiveClickListener(new DialogDismissListener(this, alert));
            alert.setOnDismissListener(new DismissFocusListener(this, failedField));
            return;
        }
        if (failedField != null) {
            this.owner.focusAndShowKeyboard(failedField);
            return;
        }
        if (this.owner.securityCodeField != null) {
            this.owner.appState.payInfo.setSmsCode(
                    this.owner.securityCodeField.getEditText().getText().toString());
        }
        // The raw field text is stored, the same untrimmed value the regex accepted above.
        this.owner.appState.payInfo.setPhoneNumber(
                this.owner.phoneNumberField.getEditText().getText().toString());
        // Only the space-stripped card number goes to the task; the phone number and SMS code
        // travel through payInfo.
        TaskParams param = new TaskParams(cardNumber);
        new CardInfoTask(this.owner.context).execute(new TaskParams[]{param});
    }
}
