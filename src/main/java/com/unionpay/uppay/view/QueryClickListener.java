/*
 * Hides the soft keyboard and starts the bank list query when the button beside the card number is
 * tapped.
 */
package com.unionpay.uppay.view;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.unionpay.uppay.PayActivity;
import com.unionpay.uppay.task.BankListTask;
import com.unionpay.uppay.task.TaskParams;

final class QueryClickListener implements View.OnClickListener {
    final CardFormView form;

    QueryClickListener(CardFormView cardFormView) {
        this.form = cardFormView;
    }

    @Override
    public final void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) ((PayActivity) this.form.getContext()).getSystemService("input_method");
        // Only the focused field's window token is used to hide the keyboard. The optional
        // security field is checked only when present, and with no field focused the keyboard is
        // left alone.
        if (this.form.cardNumberField.getEditText().isFocused()) {
            imm.hideSoftInputFromWindow(this.form.cardNumberField.getEditText().getWindowToken(), 0);
        } else if (this.form.phoneNumberField.getEditText().isFocused()) {
            imm.hideSoftInputFromWindow(this.form.phoneNumberField.getEditText().getWindowToken(), 0);
        } else if (this.form.securityCodeField != null && this.form.securityCodeField.getEditText().isFocused()) {
            imm.hideSoftInputFromWindow(this.form.securityCodeField.getEditText().getWindowToken(), 0);
        }
        // The task gets the form's context and a single empty TaskParams.
        new BankListTask(this.form.context).execute(new TaskParams[]{new TaskParams()});
    }
}
