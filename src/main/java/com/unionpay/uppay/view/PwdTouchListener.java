package com.unionpay.uppay.view;

import android.view.MotionEvent;
import android.view.View;

/** Touching the PIN field opens the keypad instead of the system keyboard. */
final class PwdTouchListener implements View.OnTouchListener {
	final PwdInputView owner;

	PwdTouchListener(PwdInputView owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			owner.showKeyboard();
		}
		return true;
	}
}
