package com.fentenix.pay.mobile.iapppaysecservice.res2jar.paylayout;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;

import com.fentenix.pay.mobile.iapppaysecservice.res2jar.drawable.ButtonDrawables;

/**
 * 一键支付按钮
 */
public final class YjzfButtonFactory {

	public static View create(Activity act) {
		Button btn = new Button(act);
		btn.setText("一键支付");
		btn.setTextColor(Color.WHITE);
		btn.setTextSize(18);
		btn.setBackgroundDrawable(ButtonDrawables.amberButton(act));
		return btn;
	}
}
