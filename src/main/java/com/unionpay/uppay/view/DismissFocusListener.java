/*
 * Sends the user back to the field that failed validation once SubmitClickListener's dialog
 * closes.
 */
package com.unionpay.uppay.view;

import android.content.DialogInterface;
import android.widget.EditText;

final class DismissFocusListener implements DialogInterface.OnDismissListener {
    final SubmitClickListener parent;
    final EditText field;

    DismissFocusListener(SubmitClickListener submitClickListener, EditText editText) {
        this.parent = submitClickListener;
        this.field = editText;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // The agreement failure passes a null field, so in that case nothing gets focus.
        if (this.field != null) {
            this.parent.owner.focusAndShowKeyboard(this.field);
        }
    }
}
