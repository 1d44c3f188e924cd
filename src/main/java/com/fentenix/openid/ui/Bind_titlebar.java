/*
 * Builds the header bar that Account_ui and Bind_mobile_ui embed: a RelativeLayout 60 toPx units
 * tall with a top-to-bottom blue gradient. A logo image sits on the left and a white 22sp title on
 * the right, both centred vertically. The title gets no text here; it can be reached through the
 * "t_title" id from StringResources.
 */
package com.fentenix.openid.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResources;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DensityUtil;
import com.fentenix.pay.mobile.iapppaysecservice.utils.NetworkUtils;

public class Bind_titlebar {
	public static final int ID_LOG_IMAGE = 1;

	public static View getView(Activity activity) {
		int h = DensityUtil.toPx(60, activity);
		int l_10 = DensityUtil.toPx(10, activity);
		int gdp_45 = DensityUtil.toPx(45, activity);
		int gdp_100 = DensityUtil.toPx(100, activity);
		int p_value_5 = DensityUtil.toPx(5, activity);

		RelativeLayout father = new RelativeLayout(activity);
		father.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h));
		/*
		 * title bar style
		 */
		father.setId(StringResources.getInstance(activity).getId("titlebar"));
		// Three ARGB colours blended from top to bottom across the bar's height.
		int[] colors = new int[] { 0xff15b3f9, 0xff149bd7, 0xff108fc8 };
		GradientDrawable gradient = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM, colors);
		gradient.setShape(GradientDrawable.RECTANGLE);
		float rr = NetworkUtils.getCornerRadius(activity, 0);
		// Radii come in x,y pairs for the top-left, top-right, bottom-right and bottom-left
		// corners, so only the two top corners are rounded by rr and the bottom edge stays square.
		gradient.setCornerRadii(new float[] { rr, rr, rr, rr, 0, 0, 0, 0 });
		gradient.setStroke(1, 0xff0c9efe);
		father.setBackgroundDrawable(gradient);
		/*
		 * logo icon
		 */
		ImageView img0 = new ImageView(activity);
		// Id 1 is a plain constant, unlike the bar and title ids, which come from StringResources.
		img0.setId(ID_LOG_IMAGE);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				gdp_100, gdp_45);
		lp.leftMargin = l_10;
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL, -1);
		img0.setLayoutParams(lp);
		img0.setBackgroundDrawable(StringResources.getInstance(activity)
				.getDrawable("selrovan"));
		father.addView(img0);
		/*
		 * title 
		 */
		TextView t = new TextView(activity);
		t.setId(StringResources.getInstance(activity).getId("t_title"));

		RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp4.rightMargin = p_value_5;
		lp4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp4.addRule(RelativeLayout.CENTER_VERTICAL, -1);
		t.setLayoutParams(lp4);
		t.setTextSize(22);
		t.setTextColor(Color.parseColor("#ffffff"));
		father.addView(t);
		return father;
	}

}
