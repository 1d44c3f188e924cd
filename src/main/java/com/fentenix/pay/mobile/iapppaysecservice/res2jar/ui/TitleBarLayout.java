/*
 * Builds the 48dp title bar that both payment layouts place in their title frame. A vertical
 * LinearLayout with the "lpay_title_bg" drawable from StringResources holds a clickable
 * RelativeLayout with a logo slot on the left and a title text on the right. Neither the logo
 * image nor the title text is set here; callers find them by Id_List.pay_logo and Id_List.t_title.
 */
package com.fentenix.pay.mobile.iapppaysecservice.res2jar.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.res2jar.Id_List;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResources;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DensityUtil;

public final class TitleBarLayout {

	/**
	 * Each call returns a new bar, so each payment screen gets its own copy.
	 */
	public static View buildTitleBarLayout(Activity ctx) {
		// 头部布局
		int titleBarHeight = DensityUtil.dip2px(48f, ctx);
		LinearLayout titleBar = new LinearLayout(ctx);
		titleBar.setId(Id_List.titlebar1);
		titleBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, titleBarHeight));
		Drawable bg = StringResources.getInstance(ctx).getDrawable("lpay_title_bg");
		titleBar.setBackgroundDrawable(bg);
		titleBar.setOrientation(LinearLayout.VERTICAL);

		RelativeLayout titleLayout = new RelativeLayout(ctx);
		// The inner layout uses the same 48dp height as the outer bar, so it fills the bar
		// exactly.
		titleLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, titleBarHeight));
		int padding = DensityUtil.dip2px(5f, ctx);
		// Padding is only on the left and top, so vertically centered children sit in a 43dp area
		// starting at 5dp, with centers at 26.5dp rather than 24dp.
		titleLayout.setPadding(padding, padding, 0, 0);
		titleLayout.setId(Id_List.main_title_ly);
		// Clickable makes this row take touches, but no click listener is set here.
		titleLayout.setClickable(true);
		titleBar.addView(titleLayout);
		ImageView logo = new ImageView(ctx);
		int width = DensityUtil.dip2px(132f, ctx);
		int height = DensityUtil.dip2px(38f, ctx);
		// The logo slot is fixed at 132 by 38dp, which fits inside the 43dp area left after top
		// padding.
		RelativeLayout.LayoutParams logoLP = new RelativeLayout.LayoutParams(width, height);
		logo.setId(Id_List.pay_logo);
		logoLP.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
		logoLP.addRule(RelativeLayout.CENTER_VERTICAL, -1);
		logo.setLayoutParams(logoLP);
		titleLayout.addView(logo);
		TextView title_type = new TextView(ctx);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL, -1);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
		// The layout has no right padding, so this 10dp margin is the only gap between the title
		// and the right edge.
		lp.rightMargin = DensityUtil.dip2px(10f, ctx);
		title_type.setTextColor(Color.WHITE);
		title_type.setTextSize(20f);
		title_type.setId(Id_List.t_title);
		title_type.setLayoutParams(lp);
		titleLayout.addView(title_type);
		// Returns the outer bar, not titleLayout, so callers get the background and the fixed
		// height together.
		return titleBar;
	}
}
