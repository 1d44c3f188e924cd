package com.unionpay.uppay.g;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.view.ViewGroup;
import android.widget.Button;

/** A small button beside an input (send code, links). */
public final class ActionButton extends Button {
	public ActionButton(Context context, String label, StateListDrawable background) {
		this(context, label, background, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	public ActionButton(Context context, String label, StateListDrawable background, int width, int height) {
		super(context);
		setText(label);
		setBackgroundDrawable(background);
		setLayoutParams(new ViewGroup.LayoutParams(width, height));
	}

	public void setLabel(String label) {
		setText(label);
	}

	public void setLabelColor(int color) {
		setTextColor(color);
	}
}
