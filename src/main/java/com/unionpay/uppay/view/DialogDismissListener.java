/*
 * Positive-button handler that dismisses its PopupDialog; the SMS and password listeners attach it
 * to their alert dialogs.
 */
package com.unionpay.uppay.view;

import android.view.View;

import com.unionpay.uppay.g.PopupDialog;

final class DialogDismissListener implements View.OnClickListener {
	DialogDismissListener(Object _owner, PopupDialog _dialog) {
		owner = _owner;
		dialog = _dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}

	final Object owner;
	final PopupDialog dialog;
}
