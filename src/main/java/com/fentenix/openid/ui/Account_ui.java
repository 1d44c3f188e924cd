/*
 * Builds a white full-screen view of the account's bound-phone status: the Bind_titlebar header, a
 * message line, then a full-width amber button and a gray button stacked below. No listeners are
 * attached here; the caller finds the message and both buttons through the ID_ constants and sets
 * text or click handling. Every size passes through DensityUtil.toPx for this activity before it
 * is used.
 */
package com.fentenix.openid.ui;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResources;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.drawable.ButtonDrawables;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DensityUtil;

public class Account_ui {
	/**
	 * ID_NOW_BIND_BTN and ID_CANCLE_BTN hold the same values as ID_BIND_BTN and ID_CANCLE_BTN in
	 * Bind_mobile_ui, so a lookup by either class's constant finds the matching button on both
	 * screens.
	 */
	public static final int ID_NOW_BIND_BTN = 0x884;
	public static final int ID_CANCLE_BTN = 0x885;
	public static final int ID_BIND_TXT = 0x886;

	public static View getView(Activity activity) {
		
		int l_10 = DensityUtil.toPx(10, activity);
		int l_280 = DensityUtil.toPx(280, activity);
		int lp5_value_20 = DensityUtil.toPx(20, activity);
		int lp5_value_70 = DensityUtil.toPx(70, activity);
		int lp2_value_40 = DensityUtil.toPx(40, activity);
		int p_value_7 = DensityUtil.toPx(7, activity);
		int lp3_value_5 = DensityUtil.toPx(5, activity);

		FrameLayout father = new FrameLayout(activity);
		father.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));

		LinearLayout layout1 = new LinearLayout(activity);
		father.setBackgroundColor(Color.WHITE);
		father.addView(layout1);

		layout1.setLayoutParams(new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		layout1.setOrientation(LinearLayout.VERTICAL);
		// The minimum width keeps the column at least 280 toPx units wide, even when its content
		// asks for less.
		layout1.setMinimumWidth(l_280);
		FrameLayout layout2 = new FrameLayout(activity);
		// This wrapper and the Bind_titlebar root inside it both get the "titlebar" id;
		// findViewById returns this outer wrapper first, because a parent is checked before its
		// children.
		layout2.setId(StringResources.getInstance(activity).getId("titlebar"));
		layout2.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		layout2.addView(Bind_titlebar.getView(activity));
		layout1.addView(layout2);

		LinearLayout.LayoutParams lp4 = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		LinearLayout layout4 = new LinearLayout(activity);
		layout4.setOrientation(LinearLayout.VERTICAL);
		lp4.setMargins(l_10, lp5_value_20, l_10, 0);
		layout4.setLayoutParams(lp4);
		layout1.addView(layout4);

		TextView textView = new TextView(activity);
		// The id lets the caller replace this text after the view is built.
		textView.setId(ID_BIND_TXT);
		LinearLayout.LayoutParams lp95 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp95.setMargins(0, 0, l_10, lp3_value_5);
		textView.setLayoutParams(lp95);
		String str = "当前账户绑定手机号码位：\n 其他功能，敬请期待！";
		textView.setText(str);
		textView.setTextColor(Color.BLACK);
		textView.setTextSize(16);
		layout4.addView(textView);

		Button nowBindBtn = new Button(activity);
		nowBindBtn.setId(ID_NOW_BIND_BTN);
		LinearLayout.LayoutParams lp = new LayoutParams(
				LayoutParams.MATCH_PARENT, lp2_value_40);
		lp.setMargins(l_10, l_10, l_10, 0);
		nowBindBtn.setLayoutParams(lp);
		nowBindBtn.setText("前往绑定手机号");
		nowBindBtn.setBackgroundDrawable(ButtonDrawables.amberButton(activity));
		nowBindBtn.setTextColor(Color.parseColor("#E6941A"));
		nowBindBtn.setPadding(p_value_7, p_value_7, p_value_7, p_value_7);
		nowBindBtn.setTextSize(20);
		// Both buttons are added to layout1, not layout4. Each therefore spans layout1's width
		// minus its own 10-unit side margins, unaffected by layout4's margins.
		layout1.addView(nowBindBtn);

		Button cancleBtn = new Button(activity);
		cancleBtn.setId(ID_CANCLE_BTN);
		LinearLayout.LayoutParams lp_cancle = new LayoutParams(
				LayoutParams.MATCH_PARENT, lp2_value_40);
		// The 70-unit bottom margin on the last child leaves empty space below the buttons inside
		// the white frame.
		lp_cancle.setMargins(l_10, l_10, l_10, lp5_value_70);
		cancleBtn.setLayoutParams(lp_cancle);
		String strs = "退出";
		cancleBtn.setText(strs);
		cancleBtn.setBackgroundDrawable(ButtonDrawables.grayButton(activity));
		cancleBtn.setTextColor(Color.parseColor("#808080"));
		cancleBtn.setPadding(p_value_7, p_value_7, p_value_7, p_value_7);
		cancleBtn.setTextSize(20);
		layout1.addView(cancleBtn);

		return father;
	}

}
