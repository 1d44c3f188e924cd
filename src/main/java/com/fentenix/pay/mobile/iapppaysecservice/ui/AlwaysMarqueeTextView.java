package com.fentenix.pay.mobile.iapppaysecservice.ui;

import android.content.Context;
import android.widget.TextView;

/**
 * 不取得焦点也一直滚动的跑马灯文字
 */
public class AlwaysMarqueeTextView extends TextView {

	public AlwaysMarqueeTextView(Context context) {
		super(context);
	}

	@Override
	public boolean isFocused() {
		return true;
	}
}
