package com.fentenix.pay.mobile.iapppaysecservice.res2jar.paylayout;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResources;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DensityUtil;

/**
 * 横屏卡类页左侧的一条索引：可点的 item，内含文字 item_text
 */
public final class IndexItemInflater {

	public static View inflate(Activity act) {
		LinearLayout root = new LinearLayout(act);
		LinearLayout item = new LinearLayout(act);
		item.setId(StringResources.getId("item"));
		item.setGravity(Gravity.CENTER);
		item.setClickable(true);
		root.addView(item, new LinearLayout.LayoutParams(-1, DensityUtil.dip2px(45f, act)));
		TextView text = new TextView(act);
		text.setId(StringResources.getId("item_text"));
		text.setTextSize(15);
		text.setTextColor(Color.parseColor("#575757"));
		item.addView(text, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		return root;
	}
}
