package com.unionpay.uppay.g;

import android.content.Context;
import android.widget.LinearLayout;

/** A text with a check mark that toggles when touched (agreement, save card). Style 1 shows it as a link. */
public final class CheckField extends LinearLayout {
	boolean checked;
	private final String text;
	private final ToggleTextView textView;

	public CheckField(Context context, String text, int style) {
		super(context);
		this.text = text;
		textView = new ToggleTextView(this, context);
		textView.setTextColor(style == 1 ? 0xff1e7ed2 : 0xff333333);
		addView(textView);
		refresh();
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
		refresh();
	}

	public boolean isChecked() {
		return checked;
	}

	void refresh() {
		textView.setText((checked ? "\u2611 " : "\u2610 ") + text);
	}
}
