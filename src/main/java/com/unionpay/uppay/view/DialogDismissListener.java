package com.unionpay.uppay.view;

import android.view.View;

import com.unionpay.uppay.g.PopupDialog;

final class DialogDismissListener implements View.OnClickListener {
	DialogDismissListener(NextStepListener nextStepListener, PopupDialog _dialog) {
		owner = nextStepListener;
		dialog = _dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}

	final NextStepListener owner;
	final PopupDialog dialog;
}
