/*
 * Refocuses the phone number field and toggles the keyboard once an error dialog from
 * SendCodeClickListener closes, reaching the form through that listener.
 */
package com.unionpay.uppay.view;

import android.content.DialogInterface;

final class ErrorDismissListener implements DialogInterface.OnDismissListener {
    final SendCodeClickListener owner;

    ErrorDismissListener(SendCodeClickListener sendCodeClickListener) {
        this.owner = sendCodeClickListener;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.owner.form.focusAndShowKeyboard(this.owner.form.phoneNumberField.getEditText());
    }
}
