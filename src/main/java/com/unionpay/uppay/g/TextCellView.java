package com.unionpay.uppay.g;

import android.content.Context;
import android.widget.TextView;

/** A text of a page row with its size (sp) and colour. */
public class TextCellView extends TextView {
	public TextCellView(Context context) {
		super(context);
	}

	public TextCellView(Context context, int size, int color, String text) {
		super(context);
		setTextSize(size);
		setTextColor(color);
		setText(text);
	}
}
