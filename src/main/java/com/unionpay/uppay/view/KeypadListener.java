/*
 * Handles KeyboardWindow keys for PwdInputView and keeps pwdDigits and the masked text in step. A
 * digit appends one encryptPwdOnce value and one '*', and delete removes one of each. The close
 * key, or any key pressed after six digits, closes the keyboard.
 */
package com.unionpay.uppay.view;

import android.graphics.Color;
import android.view.View;

import com.unionpay.uppay.util.ResourceIds;

final class KeypadListener implements View.OnClickListener {

	@Override
	public final void onClick(View v) {
		int _key = v.getId();
		int _len = owner.pwdDigits.size();
		// Id 10 closes the keyboard and id 20 deletes; any other id is passed on as the digit
		// itself.
		if (_key == 0xa) {
			owner.keyboard.close();
		} else if (_key == 20) {
			if (_len > 0) {
				owner.pwdDigits.remove(_len - 1);
				String _t = owner.pwdInput.getEditText().getText()
						.toString();
				String _final = _t.substring(0, _len - 1);
				owner.pwdInput.getEditText().setText(_final);
				owner.pwdInput.getEditText().setSelection(_final.length());
				owner.pwdInput.getEditText()
						.setTextColor(Color.rgb(0, 0, 0));
			}
			// With no digits left the grey hint goes back in as text, so the next digit, seen at
			// _len 0, replaces it with '*' instead of appending.
			if (owner.pwdDigits.size() == 0) {
				owner.pwdInput.getEditText().setText(ResourceIds.pwdHint);
				owner.pwdInput.getEditText()
						.setSelection(ResourceIds.pwdHint.length());
				owner.pwdInput.getEditText().setTextColor(Color
						.rgb(0x79, 0x79, 0x79));
			}
		} else if (_len >= 6) {
			owner.keyboard.close();
		} else {
			String _digit = owner.appState.pwdEngine
					.encryptPwdOnce(_len, _key);
			owner.pwdDigits.add(_digit);
			String _text;
			if (_len == 0)
				_text = "*";
			else
				_text = owner.pwdInput.getEditText().getText().toString() + "*";
			owner.pwdInput.getEditText().setText(_text);
			owner.pwdInput.getEditText().setSelection(_text.length());
			owner.pwdInput.getEditText().setTextColor(Color.rgb(0, 0, 0));
		}
	}

	KeypadListener(PwdInputView _v) {
		owner = _v;
	}

	final PwdInputView owner;
}
