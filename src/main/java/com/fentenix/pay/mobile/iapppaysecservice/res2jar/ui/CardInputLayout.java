package com.fentenix.pay.mobile.iapppaysecservice.res2jar.ui;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResources;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DensityUtil;

/**
 * 卡号 / 密码输入行：标签 tv + 输入框 et
 */
public final class CardInputLayout {

	public static View buildCardInputLayout(Activity act) {
		LinearLayout row = new LinearLayout(act);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setGravity(Gravity.CENTER_VERTICAL);
		TextView tv = new TextView(act);
		tv.setId(StringResources.getId("tv"));
		tv.setTextSize(16);
		row.addView(tv, new LinearLayout.LayoutParams(DensityUtil.dip2px(80f, act), -2));
		EditText et = new EditText(act);
		et.setId(StringResources.getId("et"));
		et.setSingleLine(true);
		et.setTextSize(16);
		row.addView(et, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
		return row;
	}
}
