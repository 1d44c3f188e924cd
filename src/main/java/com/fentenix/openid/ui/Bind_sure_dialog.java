/*
 * Builds a dialog body: a fixed-width, blue-framed column holding TitleBarView's title bar, a
 * single-line user-name field with a label laid over it, and a row of two equal buttons. Cancel
 * sits on the left and the next-step button on the right. The column sits in a full-screen
 * FrameLayout with no gravity set, so it is placed at the frame's top-left. The caller finds the
 * field and buttons with the ID_ constants to read the name and handle clicks.
 */
package com.fentenix.openid.ui;

import android.app.Activity;
import android.graphics.Color;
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
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.paylayout.TitleBarView;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DensityUtil;

public class Bind_sure_dialog {
	
	public static final int ID_USER_NAME_EIDT = 0x5511;
	public static final int ID_SURE_BTN = 0x5512;
	public static final int ID_CANCEL_BTN = 0x5513;

	public static View getView(Activity activity) {
		FrameLayout father = new FrameLayout(activity);
		father.setLayoutParams(new ViewGroup.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		
		LinearLayout content = new LinearLayout(activity);
		father.addView(content);
		
		int long_280 = DensityUtil.toPx(280, activity);
		int min_280 = DensityUtil.toPx(280, activity);
		// The width is fixed at 280 toPx units instead of following the screen width.
		content.setLayoutParams(new FrameLayout.LayoutParams(
				long_280, LayoutParams.WRAP_CONTENT));
		

		content.setOrientation(LinearLayout.VERTICAL);
		content.setBackgroundDrawable(BoxDrawables.blueFrame(activity));

		content.setMinimumWidth(min_280);
		FrameLayout layout2 = new FrameLayout(activity);
		layout2.setId(StringResources.getInstance(activity).getId("titlebar"));
		layout2.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		layout2.addView(TitleBarView.createTitleBar(activity));
		content.addView(layout2);
		
		TextView dlgText = new TextView(activity);
		dlgText.setId(StringResources.getInstance(activity).getId("dlg_tv"));
		int p_value_5 = DensityUtil.toPx(5, activity);
		int lp5_value_70 = DensityUtil.toPx(70, activity);
		int bottom_pax = DensityUtil.toPx(50, activity);
		int title_padding = DensityUtil.toPx(10, activity);
		int l_12 = DensityUtil.toPx(12, activity);
		int p_value_15 = DensityUtil.toPx(15, activity);
		
		RelativeLayout tprl = new RelativeLayout(activity);
		tprl.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		content.addView(tprl);
		
		EditText tp = new EditText(activity);
		tp.setId(ID_USER_NAME_EIDT);
		tp.setSingleLine();
		RelativeLayout.LayoutParams tplp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		tplp.addRule(RelativeLayout.CENTER_VERTICAL, -1);
		// Margins of 50 units above and below the 38-unit-high field set the row's height to about
		// 50 + 38 + 50 = 138 units. The row's vertical centre then falls at 50 + 19, the middle of
		// the field.
		tplp.setMargins(title_padding, bottom_pax, title_padding, bottom_pax);
		// The 72-unit left padding keeps typed text clear of the label laid over the field's left
		// end.
		tp.setPadding(DensityUtil.toPx(72, activity), 0, 0, 0);
		// The hint gives a range of 1 to 39 characters, but no length filter is set on the field
		// here.
		tp.setHint("1-39位字符 ");
		tp.setBackgroundDrawable(BoxDrawables.lightGradientBox(activity));
		tp.setHeight(DensityUtil.toPx(38, activity));
		tprl.addView(tp, tplp);
		TextView name = new TextView(activity);
		name.setText("用户名：");
		name.setTextColor(Color.parseColor("#444444"));
		name.setTextSize(16);
		// A new params object is needed because tp already holds the previous one; changing that
		// object instead would move the field too.
		tplp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		tplp.addRule(RelativeLayout.CENTER_VERTICAL, -1);
		tplp.setMargins(l_12, 0, p_value_5, 0);
		// The label is added after the field, so RelativeLayout draws it on top; CENTER_VERTICAL
		// puts it at the row's middle, level with the field.
		tprl.addView(name, tplp);

		LinearLayout.LayoutParams lp = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		LinearLayout ll1 = new LinearLayout(activity);
		ll1.setPadding(title_padding, title_padding, title_padding, p_value_15);
		ll1.setLayoutParams(lp);
		ll1.setOrientation(LinearLayout.HORIZONTAL);
		content.addView(ll1);
		
		int p_value_7 = DensityUtil.toPx(7, activity);
		int lp2_value_40 = DensityUtil.toPx(40, activity);
		
		Button btn = new Button(activity);
		btn.setId(ID_CANCEL_BTN);
		// Zero width with weight 1 on both buttons splits the row evenly after margins. For
		// example, a row with 260 px of inner width minus the 5 px margin on each button leaves
		// 250, so each button is 125 px wide.
		LinearLayout.LayoutParams lp1 = new LayoutParams(0,
				lp2_value_40);
		lp1.weight = 1;
		lp1.setMargins(0, 0, p_value_5, 0);
		btn.setLayoutParams(lp1);
		String strings = "取消";
		btn.setText(strings);
		btn.setBackgroundDrawable(ButtonDrawables.grayButton(activity));
		btn.setTextColor(Color.parseColor("#808080"));
		btn.setPadding(p_value_7, p_value_7, p_value_7, p_value_7);
		btn.setTextSize(
		DensityUtil.getTextSize(activity));

		ll1.addView(btn);

		btn = new Button(activity);
		btn.setId(ID_SURE_BTN);
		lp1 = new LayoutParams(0,
				lp2_value_40);
		lp1.weight = 1;
		lp1.setMargins(p_value_5, 0, 0, 0);
		btn.setLayoutParams(lp1);
		String str_2_new = "下一步";
		btn.setText(str_2_new);
		btn.setBackgroundDrawable(ButtonDrawables.amberButton(activity));
		btn.setTextColor(Color.parseColor("#cc6600"));
		btn.setPadding(p_value_7, p_value_7, p_value_7, p_value_7);
		btn.setTextSize(
		DensityUtil.getTextSize(activity));
		ll1.addView(btn);
		return father;
	}

}
