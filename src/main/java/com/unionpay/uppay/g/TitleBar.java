package com.unionpay.uppay.g;

import android.content.Context;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unionpay.uppay.util.ResourceIds;

/** The blue bar at the top of a page with its title. */
public final class TitleBar extends RelativeLayout {
	private final TextView titleView;

	public TitleBar(Context context, String title) {
		this(context, title, (byte) 0);
	}

	public TitleBar(Context context, String title, byte style) {
		super(context);
		setBackgroundColor(0xff1e7ed2);
		titleView = new TextView(context);
		titleView.setTextColor(0xffffffff);
		titleView.setTextSize(ResourceIds.textSizeTitle);
		titleView.setGravity(Gravity.CENTER);
		titleView.setText(title);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(CENTER_IN_PARENT, TRUE);
		addView(titleView, lp);
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}
}
