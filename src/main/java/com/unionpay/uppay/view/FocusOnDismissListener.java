package com.unionpay.uppay.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/** After an error dialog, puts the cursor in the field that was wrong. */
final class FocusOnDismissListener implements DialogInterface.OnDismissListener {
	final EditText field;

	FocusOnDismissListener(EditText field) {
		this.field = field;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		if (field != null) {
			field.requestFocus();
			field.selectAll();
			((InputMethodManager) field.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, 0);
		}
	}
}
