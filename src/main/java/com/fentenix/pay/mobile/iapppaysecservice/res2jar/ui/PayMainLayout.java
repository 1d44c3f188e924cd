/*
 * Builds the view tree for a game card payment screen on the same frame as PayDetailLayout: a
 * title frame at the top, a pay button pinned at the bottom, and a ScrollView between them. It
 * differs in the amount row, which stacks two hidden TextViews, gamecard_charge_amount and
 * gamecard_pay_amount, in one FrameLayout. Its white box holds one CardSelectLayout row followed
 * by three CardInputLayout rows, found by gamecard_card_deno, card_num and card_pwd. The hidden
 * labels and the empty warning text are left for later code to show and fill by id.
 */
package com.fentenix.pay.mobile.iapppaysecservice.res2jar.ui;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.res2jar.Id_List;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResources;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.drawable.BoxDrawables;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.drawable.ButtonDrawables;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DensityUtil;

public final class PayMainLayout {

	/**
	 * Each call builds a new tree bound to context; nothing is kept between calls.
	 */
	public static View buildPayMainLayout(Activity context) {
		RelativeLayout main_layout = new RelativeLayout(context);
		main_layout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		main_layout.setBackgroundDrawable((BoxDrawables.blueFrame(context)));

		FrameLayout title_fl = new FrameLayout(context);
		// Resolved by the same name as the BELOW rule of the scroll area, so both must give one id
		// for the scroll area to sit under the title.
		title_fl.setId(StringResources.getInstance(context).getId("titlebar"));
		title_fl.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		View titleBar = TitleBarLayout.buildTitleBarLayout(context);
		title_fl.addView(titleBar);
		main_layout.addView(title_fl);

		// 内容布局
		ScrollView scrollView = new ScrollView(context);
		scrollView.setId(Id_List.scroll);
		// Keeps the scrollbar visible so the user can tell the column scrolls.
		scrollView.setScrollbarFadingEnabled(false);
		RelativeLayout.LayoutParams r_lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		r_lp.topMargin = DensityUtil.dip2px(5f, context);
		// Bounds the scroll area between the pay button and the title; RelativeLayout resolves
		// these rules at measure time, so the button being added last still works.
		r_lp.addRule(RelativeLayout.ABOVE, Id_List.pay_btn);
		r_lp.addRule(RelativeLayout.BELOW, StringResources.getInstance(context).getId("titlebar"));

		main_layout.addView(scrollView, r_lp);

		LinearLayout content_ly = new LinearLayout(context);
		content_ly.setOrientation(LinearLayout.VERTICAL);
		FrameLayout.LayoutParams fl_lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		// ScrollView accepts one direct child, so all rows go into content_ly, with FrameLayout
		// params since ScrollView extends FrameLayout.
		scrollView.addView(content_ly, fl_lp);

		RelativeLayout cash_ly = new RelativeLayout(context);
		LinearLayout.LayoutParams l_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		content_ly.addView(cash_ly, l_lp);

		FrameLayout card_price_ly = new FrameLayout(context);

		// WRAP_CONTENT is inherited from ViewGroup.LayoutParams, so taking it through
		// LinearLayout's params gives the same value here.
		RelativeLayout.LayoutParams card_price_ly_lp = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		card_price_ly_lp.leftMargin = DensityUtil.dip2px(10f, context);
		// -1 equals RelativeLayout.TRUE, which turns the rule on.
		card_price_ly_lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);

		cash_ly.addView(card_price_ly, card_price_ly_lp);
		TextView cash_charge_value = new TextView(context);
		cash_charge_value.setTextColor(Color.parseColor("#575757"));
		cash_charge_value.setTextSize(15f);
		cash_charge_value.setId(Id_List.gamecard_charge_amount);
		// Both amount labels start GONE, so the row takes no height until one is shown.
		cash_charge_value.setVisibility(View.GONE);
		cash_charge_value.setText(StringResources.getInstance(context).getString("pay_back_aibeibi_text"));
		FrameLayout.LayoutParams cash_charge_value_l_lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		// The two labels share one FrameLayout with no gravity, so if both are made visible they
		// draw over each other at its top-left corner.
		card_price_ly.addView(cash_charge_value, cash_charge_value_l_lp);

		TextView cash_pay_value = new TextView(context);
		cash_pay_value.setTextColor(Color.parseColor("#575757"));
		cash_pay_value.setTextSize(15f);
		cash_pay_value.setId(Id_List.gamecard_pay_amount);
		cash_pay_value.setVisibility(View.GONE);
		// Both labels start with the same resource string; later code must set their real values.
		cash_pay_value.setText(StringResources.getInstance(context).getString("pay_back_aibeibi_text"));
		FrameLayout.LayoutParams cash_pay_value_l_lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		card_price_ly.addView(cash_pay_value, cash_pay_value_l_lp);

		LinearLayout id_card_root_ly = new LinearLayout(context);
		id_card_root_ly.setOrientation(LinearLayout.VERTICAL);
		// The white rounded box groups the four card rows.
		id_card_root_ly.setBackgroundDrawable(BoxDrawables.whiteRoundedBox(context));
		LinearLayout.LayoutParams id_card_root_ly_e_lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		int margin10 = DensityUtil.dip2px(10f, context);
		// marin_5 holds 3dp and serves only as the box's top margin; the sides get 10dp.
		int marin_5 = DensityUtil.dip2px(3f, context);
		id_card_root_ly_e_lp.setMargins(margin10, marin_5, margin10, 0);
		content_ly.addView(id_card_root_ly, id_card_root_ly_e_lp);

		FrameLayout id_card_ly = new FrameLayout(context);
		id_card_ly.setId(Id_List.card_type);
		LinearLayout.LayoutParams id_card_ly_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		id_card_root_ly.addView(id_card_ly, id_card_ly_lp);
		// The select row has 10dp padding on all sides; the three input rows below use 10dp on the
		// sides and 5dp top and bottom.
		id_card_ly.setPadding(margin10, margin10, margin10, margin10);
		id_card_ly.addView(CardSelectLayout.buildCardSelectLayout(context));

		// A 1px-high grey View draws the divider; addView gives it default params, which
		// setLayoutParams then replaces.
		View temp_v = new View(context);
		id_card_root_ly.addView(temp_v);
		temp_v.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
		temp_v.setBackgroundColor(Color.parseColor("#b0b0b0"));

		FrameLayout id_cart_id_ly = new FrameLayout(context);
		// This second row is an input row under gamecard_card_deno, where PayDetailLayout puts a
		// select row under card_deno.
		id_cart_id_ly.setId(Id_List.gamecard_card_deno);
		id_cart_id_ly.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		id_card_root_ly.addView(id_cart_id_ly);

		int top_5 = DensityUtil.dip2px(5f, context);
		id_cart_id_ly.setPadding(margin10, top_5, margin10, top_5);
		// Each buildCardInputLayout call returns a new view, so the three input rows share no
		// widgets.
		id_cart_id_ly.addView(CardInputLayout.buildCardInputLayout(context));

		temp_v = new View(context);
		id_card_root_ly.addView(temp_v);
		temp_v.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
		temp_v.setBackgroundColor(Color.parseColor("#b0b0b0"));

		FrameLayout id_card_num_ly = new FrameLayout(context);
		id_card_num_ly.setId(Id_List.card_num);
		id_card_num_ly.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		id_card_root_ly.addView(id_card_num_ly);

		id_card_num_ly.setPadding(margin10, top_5, margin10, top_5);
		id_card_num_ly.addView(CardInputLayout.buildCardInputLayout(context));

		temp_v = new View(context);
		id_card_root_ly.addView(temp_v);
		temp_v.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
		temp_v.setBackgroundColor(Color.parseColor("#b0b0b0"));

		FrameLayout id_card_password_ly = new FrameLayout(context);
		id_card_password_ly.setId(Id_List.card_pwd);
		id_card_password_ly.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		id_card_root_ly.addView(id_card_password_ly);

		id_card_password_ly.setPadding(margin10, top_5, margin10, top_5);

		// The password row ends the box, so no divider follows it.
		id_card_password_ly.addView(CardInputLayout.buildCardInputLayout(context));

		TextView warn_text_v = new TextView(context);
		// The warning text is left empty; later code writes into it through Id_List.warn.
		warn_text_v.setId(Id_List.warn);
		content_ly.addView(warn_text_v);
		// Uses its own params object, leaving the one already given to cash_ly untouched.
		LinearLayout.LayoutParams warn_text_v_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		warn_text_v_lp.setMargins(margin10, DensityUtil.dip2px(15f, context), margin10, 0);

		warn_text_v.setLayoutParams(warn_text_v_lp);
		warn_text_v.setTextColor(Color.parseColor("#575757"));
		warn_text_v.setTextSize(14f);

		Button pay_btn = new Button(context);
		// Id resolved by name through StringResources, like the title frame's id.
		pay_btn.setId(StringResources.getInstance(context).getId("pay_btn"));
		pay_btn.setTextSize(20f);
		pay_btn.setText("支付");
		pay_btn.setTextColor(Color.parseColor("#cc6600"));
		int margin = DensityUtil.dip2px(7f, context);
		pay_btn.setPadding(margin, margin, margin, margin);
		pay_btn.setBackgroundDrawable(ButtonDrawables.amberButton(context));
		RelativeLayout.LayoutParams pay_btn_lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		int btn_top = DensityUtil.dip2px(5f, context);
		// The button spans the width less 10dp on each side and stays 5dp above the bottom edge it
		// is pinned to.
		pay_btn_lp.setMargins(margin10, 0, margin10, btn_top);
		pay_btn_lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
		main_layout.addView(pay_btn, pay_btn_lp);

		// Returned unattached; the caller places it in a window.
		return main_layout;
	}
}
