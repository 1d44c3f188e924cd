package com.unionpay.uppay.g;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;

/** An input box. Its "hint text" is shown as grey text, as the PIN field uses it. */
public final class InputField extends LinearLayout {
	private final EditText editText;

	public InputField(Context context) {
		super(context);
		editText = new EditText(context);
		editText.setSingleLine();
		addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public EditText getEditText() {
		return editText;
	}

	public void clear() {
		editText.setText("");
	}

	public void setHintText(String text) {
		editText.setText(text);
	}

	public void setHintTextColor(int color) {
		editText.setTextColor(color);
	}
}
