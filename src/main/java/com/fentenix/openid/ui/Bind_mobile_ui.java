/*
 * Builds the phone-binding form. It has a white full-screen frame, the Bind_titlebar header and an
 * explanatory line, then a phone field with a get-code button in its row, a code field, and bind
 * and cancel buttons. Each field row is a RelativeLayout where a label, and on the phone row the
 * button, sit on top of the EditText, whose padding keeps typed text clear of them. No listeners
 * are set here; the caller finds the fields and buttons by the ID_ constants, reads the typed
 * number and code, and handles clicks.
 */
package com.fentenix.openid.ui;

import android.app.Activity;
import android.graphics.Color;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResources;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.drawable.BoxDrawables;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.drawable.ButtonDrawables;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DensityUtil;

public class Bind_mobile_ui {
	/**
	 * Ids for findViewById on the returned tree; ID_BIND_BTN and ID_CANCLE_BTN equal Account_ui's
	 * ID_NOW_BIND_BTN and ID_CANCLE_BTN.
	 */
	public static final int ID_PHONE_NUMBER = 0x881;
	public static final int ID_VCODE_NUMBER = 0x882;
	public static final int ID_VCODE_BTN = 0x883;
	public static final int ID_BIND_BTN = 0x884;
	public static final int ID_CANCLE_BTN = 0x885;

	public static View getView(Activity activity) {
		int dp_60 = DensityUtil.toPx(60, activity);
		int l_10 = DensityUtil.toPx(10, activity);
		int l_280 = DensityUtil.toPx(280, activity);
		int long_280 = DensityUtil.toPx(280, activity);
		int lp5_value_30 = DensityUtil.toPx(30, activity);
		int lp5_value_20 = DensityUtil.toPx(20, activity);
		int lp5_value_50 = DensityUtil.toPx(50, activity);
		int lp6_value_70 = DensityUtil.toPx(70, activity);
		int lp6_value_85 = DensityUtil.toPx(85, activity);
		int lp9_value_88 = DensityUtil.toPx(88, activity);
		int lp2_value_38 = DensityUtil.toPx(38, activity);
		int lp2_value_40 = DensityUtil.toPx(40, activity);
		int p_value_7 = DensityUtil.toPx(7, activity);
		int p_value_3 = DensityUtil.toPx(3, activity);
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
		layout1.setMinimumWidth(l_280);
		FrameLayout layout2 = new FrameLayout(activity);
		// This wrapper has the same "titlebar" id as the Bind_titlebar root placed inside it, so a
		// findViewById from above reaches the wrapper first.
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
		LinearLayout.LayoutParams lp95 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp95.setMargins(0, 0, l_10, lp3_value_5);
		textView.setLayoutParams(lp95);
		textView.setText("绑定手机可以提高账号安全性！并且随时通过绑定的手机号码取回密码。");
		textView.setTextColor(Color.BLACK);
		textView.setTextSize(16);
		layout4.addView(textView);

		RelativeLayout layout3 = new RelativeLayout(activity);
		layout3.setLayoutParams(new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		layout4.addView(layout3);

		EditText e0 = new EditText(activity);
		e0.setId(ID_PHONE_NUMBER);

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, lp2_value_40);
		// -1 is RelativeLayout.TRUE, which turns on a rule that takes no sibling as its subject.
		lp.addRule(RelativeLayout.CENTER_VERTICAL, -1);
		e0.setLayoutParams(lp);
		e0.setHint("请输入您的手机号码");
		e0.setTextSize(14);
		// The left padding of 85 units leaves room for the label at the left edge. The right
		// padding of 88 units matches the width given to the code button at the right edge, so
		// typed digits never run under either one.
		e0.setPadding(lp6_value_85, 0, lp9_value_88, 0);
		e0.setSingleLine();
		// The phone input class brings up a phone keypad and restricts key input to phone
		// characters.
		e0.setInputType(InputType.TYPE_CLASS_PHONE);

		e0.setBackgroundDrawable(BoxDrawables.lightGradientBox(activity));

		layout3.addView(e0);

		TextView tv0 = new TextView(activity);
		RelativeLayout.LayoutParams tvLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// The label is added after the EditText, and RelativeLayout draws later children on top,
		// so the label shows over the field's left padding instead of being hidden by it.
		tvLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		tvLp.addRule(RelativeLayout.CENTER_VERTICAL, -1);
		tvLp.setMargins(l_10, 0, 0, 0);
		tv0.setLayoutParams(tvLp);
		tv0.setText("本机号码:");
		tv0.setTextColor(Color.parseColor("#444444"));
		tv0.setTextSize(16);
		layout3.addView(tv0);

		Button vcbtn = new Button(activity);
		vcbtn.setId(ID_VCODE_BTN);

		RelativeLayout.LayoutParams lp9 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, lp2_value_40);
		lp9.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp9.addRule(RelativeLayout.CENTER_VERTICAL, -1);
		vcbtn.setLayoutParams(lp9);
		vcbtn.setBackgroundDrawable(ButtonDrawables.blueButton(activity));
		vcbtn.setTextColor(0xffffffff);
		vcbtn.setText("获取验证码");
		vcbtn.setTextSize(12);
		// setWidth fixes the button at 88 units despite its WRAP_CONTENT params; this is the width
		// that the phone field's right padding reserves.
		vcbtn.setWidth(lp9_value_88);
		layout3.addView(vcbtn);

		RelativeLayout layout6 = new RelativeLayout(activity);
		layout6.setLayoutParams(new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		layout4.addView(layout6);

		EditText pi0 = new EditText(activity);
		pi0.setId(ID_VCODE_NUMBER);

		RelativeLayout.LayoutParams lp6 = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, lp2_value_38);
		lp6.addRule(RelativeLayout.CENTER_VERTICAL, -1);
		pi0.setLayoutParams(lp);
		// No length filter is set, so the six digits the hint asks for are not enforced here and
		// any length can be typed.
		pi0.setHint("请输入6位短信验证码");
		pi0.setTextSize(14);
		// The 70-unit left padding clears the label drawn over the field's left end; there is no
		// right padding because this row has no button.
		pi0.setPadding(lp6_value_70, 0, 0, 0);
		pi0.setSingleLine();
		// setRawInputType only changes the content type reported to the keyboard, asking for a
		// numeric one, and installs no key listener, so other characters are not filtered out.
		pi0.setRawInputType(InputType.TYPE_CLASS_NUMBER);

		pi0.setBackgroundDrawable(BoxDrawables.lightGradientBox(activity));
		layout6.addView(pi0);

		TextView tv = new TextView(activity);
		lp6 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lp6.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp6.addRule(RelativeLayout.CENTER_VERTICAL, -1);
		lp6.setMargins(l_10, 0, 0, 0);
		tv.setLayoutParams(lp6);
		String str5 = "验证码:";
		tv.setText(str5);
		tv.setTextColor(Color.parseColor("#444444"));
		tv.setTextSize(16);
		layout6.addView(tv);

		Button btn = new Button(activity);
		btn.setId(ID_BIND_BTN);
		// The bind and cancel buttons go into layout1, outside layout4's side margins, so each
		// spans layout1's width minus its own 10-unit margins.
		LinearLayout.LayoutParams lp2 = new LayoutParams(
				LayoutParams.MATCH_PARENT, lp2_value_40);
		lp2.setMargins(l_10, l_10, l_10, 0);
		btn.setLayoutParams(lp2);
		String bindNow = "现在绑定";
		btn.setText(bindNow);
		btn.setBackgroundDrawable(ButtonDrawables.amberButton(activity));
		btn.setTextColor(Color.parseColor("#E6941A"));
		btn.setPadding(p_value_7, p_value_7, p_value_7, p_value_7);
		btn.setTextSize(20);
		layout1.addView(btn);

		Button btn2 = new Button(activity);
		btn2.setId(ID_CANCLE_BTN);
		LinearLayout.LayoutParams lp1 = new LayoutParams(
				LayoutParams.MATCH_PARENT, lp2_value_40);
		lp1.setMargins(l_10, l_10, l_10, lp6_value_70);
		btn2.setLayoutParams(lp1);
		// The tab and spaces between the two characters spread the label across the button.
		String cancel = "取\t         消";
		btn2.setText(cancel);
		btn2.setBackgroundDrawable(ButtonDrawables.grayButton(activity));
		btn2.setTextColor(Color.parseColor("#808080"));
		btn2.setPadding(p_value_7, p_value_7, p_value_7, p_value_7);
		btn2.setTextSize(20);
		layout1.addView(btn2);

		return father;
	}

}
