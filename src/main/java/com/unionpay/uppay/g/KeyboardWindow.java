package com.unionpay.uppay.g;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.PopupWindow;

/** The PIN keypad: keys 0-9 have ids 0-9, "close" is 10 and "delete" is 20. */
public final class KeyboardWindow {
	private static final int[] KEYS = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 0, 20};
	private final PopupWindow window;

	public KeyboardWindow(Context context, View.OnClickListener listener) {
		GridLayout keys = new GridLayout(context);
		keys.setColumnCount(3);
		keys.setBackgroundColor(0xff333333);
		for (int id : KEYS) {
			Button key = new Button(context);
			key.setId(id);
			key.setText(id == 10 ? "完成" : id == 20 ? "删除" : String.valueOf(id));
			key.setOnClickListener(listener);
			keys.addView(key);
		}
		window = new PopupWindow(keys, GridLayout.LayoutParams.MATCH_PARENT, GridLayout.LayoutParams.WRAP_CONTENT);
	}

	public void show(View anchor) {
		window.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
	}

	public void close() {
		window.dismiss();
	}

}
