package com.fentenix.pay.mobile.iapppaysecservice.res2jar.ui;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResources;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DensityUtil;

/**
 * 卡类型 / 面额选择行：标签 tv + 选择框 spr（显示于 text1）+ 选项列表 content（由处理者填入）
 */
public final class CardSelectLayout {

	public static View buildCardSelectLayout(Activity act) {
		LinearLayout row = new LinearLayout(act);
		row.setOrientation(LinearLayout.VERTICAL);
		row.setGravity(Gravity.CENTER_VERTICAL);
		TextView tv = new TextView(act);
		tv.setId(StringResources.getId("tv"));
		tv.setTextSize(16);
		row.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		LinearLayout spr = new LinearLayout(act);
		spr.setId(StringResources.getId("spr"));
		spr.setClickable(true);
		TextView text1 = new TextView(act);
		text1.setId(android.R.id.text1);
		text1.setTextSize(16);
		spr.addView(text1, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		row.addView(spr, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		LinearLayout content = new LinearLayout(act);
		content.setId(StringResources.getId("content"));
		content.setOrientation(LinearLayout.VERTICAL);
		content.setPadding(0, DensityUtil.dip2px(5f, act), 0, 0);
		row.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		return row;
	}
}
