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
 * 账户页（注册 / 账户设置）：两个选项卡 tab_1、tab_2，下面是内容区 frame
 */
public final class ActivityResourceHelper {

	public static View createView(Activity act) {
		LinearLayout root = new LinearLayout(act);
		root.setOrientation(LinearLayout.VERTICAL);
		LinearLayout tabs = new LinearLayout(act);
		tabs.setOrientation(LinearLayout.HORIZONTAL);
		root.addView(tabs, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		tabs.addView(tab(act, "tab_1"), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
		tabs.addView(tab(act, "tab_2"), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
		LinearLayout frame = new LinearLayout(act);
		frame.setOrientation(LinearLayout.VERTICAL);
		frame.setId(StringResources.getId("frame"));
		root.addView(frame, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		return root;
	}

	private static TextView tab(Activity act, String id) {
		TextView tv = new TextView(act);
		tv.setId(StringResources.getId(id));
		tv.setGravity(Gravity.CENTER);
		tv.setTextSize(16);
		tv.setTextColor(Color.parseColor("#575757"));
		int pad = DensityUtil.dip2px(10f, act);
		tv.setPadding(pad, pad, pad, pad);
		return tv;
	}
}
