/*
 * Builds, entirely in code, the view tree for a card payment screen and returns it unattached. A
 * full-size RelativeLayout holds three children: a title frame at the top filled by
 * TitleBarLayout, a pay button pinned to the bottom, and a ScrollView placed between them by ABOVE
 * and BELOW rules. The scrolling column holds an amount label, a white box of four rows (two
 * CardSelectLayout rows, then two CardInputLayout rows) split by 1px grey lines, and an empty
 * warning text. Rows and texts get ids from Id_List or StringResources so other code can find and
 * fill them after this call returns.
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

public final class PayDetailLayout {

	/**
	 * Each call creates a new tree bound to aty, and nothing is cached between calls, so two calls
	 * give two independent hierarchies.
	 */
	public static View buildPayDetailLayout(Activity aty) {
		RelativeLayout main_layout = new RelativeLayout(aty);
		main_layout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

		main_layout.setBackgroundDrawable(BoxDrawables.blueFrame(aty));

		FrameLayout title_fl = new FrameLayout(aty);
		// The title frame's id is looked up by name, and the same lookup is repeated for the BELOW
		// rule of the scroll area, so both must resolve to one value for the scroll area to sit
		// under the title.
		title_fl.setId(StringResources.getInstance(aty).getId("titlebar"));
		title_fl.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		View titleBar = TitleBarLayout.buildTitleBarLayout(aty);
		title_fl.addView(titleBar);
		main_layout.addView(title_fl);

		// 内容布局
		ScrollView scrollView = new ScrollView(aty);
		scrollView.setId(Id_List.scroll);
		// Keeps the scrollbar shown instead of fading it out, so the user can see the column
		// scrolls when the box is taller than the space left.
		scrollView.setScrollbarFadingEnabled(false);
		RelativeLayout.LayoutParams r_lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Bounds the scroll area between the pay button and the title frame; RelativeLayout
		// resolves sibling rules when it measures, so the button can be added later in this
		// method.
		r_lp.addRule(RelativeLayout.ABOVE, Id_List.pay_btn);
		r_lp.topMargin = DensityUtil.dip2px(5f, aty);
		r_lp.addRule(RelativeLayout.BELOW, StringResources.getInstance(aty).getId("titlebar"));

		main_layout.addView(scrollView, r_lp);

		LinearLayout content_ly = new LinearLayout(aty);
		content_ly.setOrientation(LinearLayout.VERTICAL);
		// A ScrollView takes a single direct child, so every row goes into content_ly; it gets
		// FrameLayout params because ScrollView extends FrameLayout.
		FrameLayout.LayoutParams fl_lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		scrollView.addView(content_ly, fl_lp);
		// cash_ly is a row whose only child is pay_ly, pinned to its left edge with a 10dp margin.
		RelativeLayout cash_ly = new RelativeLayout(aty);

		LinearLayout.LayoutParams l_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		content_ly.addView(cash_ly, l_lp);

		// 支付款额
		FrameLayout pay_ly = new FrameLayout(aty);

		RelativeLayout.LayoutParams l4_lp = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		l4_lp.leftMargin = DensityUtil.dip2px(10f, aty);
		// -1 is the value of RelativeLayout.TRUE, which switches the rule on.
		l4_lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
		cash_ly.addView(pay_ly, l4_lp);
		TextView pay_tip = new TextView(aty);
		pay_tip.setTextColor(Color.parseColor("#575757"));
		pay_tip.setTextSize(15f);
		pay_tip.setId(Id_List.pay_tip);
		// The text is read by name from StringResources when the tree is built; id pay_tip lets
		// later code replace it.
		pay_tip.setText(StringResources.getInstance(aty).getString("pay_back_aibeibi_text"));
		FrameLayout.LayoutParams pay_tip_l_lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		pay_ly.addView(pay_tip, pay_tip_l_lp);

		// 卡类型
		LinearLayout id_card_root_ly = new LinearLayout(aty);
		id_card_root_ly.setOrientation(LinearLayout.VERTICAL);
		// The white rounded box groups the four card rows and sits 10dp in from each side.
		id_card_root_ly.setBackgroundDrawable(BoxDrawables.whiteRoundedBox(aty));
		LinearLayout.LayoutParams id_card_root_ly_e_lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		int margin10 = DensityUtil.dip2px(10f, aty);
		// marin_5 holds 3dp, used only as the box's top margin.
		int marin_5 = DensityUtil.dip2px(3f, aty);
		id_card_root_ly_e_lp.setMargins(margin10, marin_5, margin10, 0);
		content_ly.addView(id_card_root_ly, id_card_root_ly_e_lp);

		FrameLayout id_card_ly = new FrameLayout(aty);
		id_card_ly.setId(Id_List.card_type);
		LinearLayout.LayoutParams id_card_ly_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		id_card_root_ly.addView(id_card_ly, id_card_ly_lp);

		// Select rows get 10dp padding on every side, while the two input rows below use 10dp on
		// the sides and 5dp top and bottom.
		id_card_ly.setPadding(margin10, margin10, margin10, margin10);
		View card_type_sp = CardSelectLayout.buildCardSelectLayout(aty);
		id_card_ly.addView(card_type_sp);

		// A 1px-high grey View acts as the divider between rows; addView gives it default params
		// first, which setLayoutParams then replaces.
		View temp_v = new View(aty);
		id_card_root_ly.addView(temp_v);
		temp_v.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
		temp_v.setBackgroundColor(Color.parseColor("#b0b0b0"));

		FrameLayout id_cart_id_ly = new FrameLayout(aty);
		id_cart_id_ly.setId(Id_List.card_deno);
		id_cart_id_ly.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		id_card_root_ly.addView(id_cart_id_ly);

		id_cart_id_ly.setPadding(margin10, margin10, margin10, margin10);
		// Each call to buildCardSelectLayout yields a separate view, so this row does not share
		// widgets with the card_type row.
		id_cart_id_ly.addView(CardSelectLayout.buildCardSelectLayout(aty));

		temp_v = new View(aty);
		id_card_root_ly.addView(temp_v);
		temp_v.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
		temp_v.setBackgroundColor(Color.parseColor("#b0b0b0"));

		FrameLayout id_card_num_ly = new FrameLayout(aty);
		id_card_num_ly.setId(Id_List.card_num);
		id_card_num_ly.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		id_card_root_ly.addView(id_card_num_ly);

		int top_5 = DensityUtil.dip2px(5f, aty);

		id_card_num_ly.setPadding(margin10, top_5, margin10, top_5);
		// Input row for the card number, found by Id_List.card_num.
		id_card_num_ly.addView(CardInputLayout.buildCardInputLayout(aty));

		temp_v = new View(aty);
		id_card_root_ly.addView(temp_v);
		temp_v.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
		temp_v.setBackgroundColor(Color.parseColor("#b0b0b0"));

		FrameLayout id_card_password_ly = new FrameLayout(aty);
		id_card_password_ly.setId(Id_List.card_pwd);
		id_card_password_ly.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		id_card_root_ly.addView(id_card_password_ly);

		id_card_password_ly.setPadding(margin10, top_5, margin10, top_5);
		// The password row is the last in the box, so no divider follows it.
		id_card_password_ly.addView(CardInputLayout.buildCardInputLayout(aty));

		// No text is set here; later code fills this view through Id_List.warn.
		TextView warn_text_v = new TextView(aty);
		warn_text_v.setId(Id_List.warn);
		content_ly.addView(warn_text_v);
		// A new params object is assigned rather than editing the old one, because that earlier
		// instance still belongs to cash_ly.
		l_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		l_lp.setMargins(margin10, DensityUtil.dip2px(15f, aty), margin10, 0);

		warn_text_v.setLayoutParams(l_lp);
		warn_text_v.setTextColor(Color.parseColor("#575757"));
		warn_text_v.setTextSize(14f);

		Button pay_btn = new Button(aty);
		// The button id is looked up by name through StringResources, as the title frame id is.
		pay_btn.setId(StringResources.getInstance(aty).getId("pay_btn"));
		pay_btn.setTextSize(20f);
		// The label is a literal string, not a resource.
		pay_btn.setText("支付");
		pay_btn.setTextColor(Color.parseColor("#cc6600"));
		int margin = DensityUtil.dip2px(7f, aty);
		pay_btn.setPadding(margin, margin, margin, margin);
		pay_btn.setBackgroundDrawable(ButtonDrawables.amberButton(aty));
		RelativeLayout.LayoutParams pay_btn_lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		int btn_top = DensityUtil.dip2px(5f, aty);
		// The button spans the width minus 10dp on each side and keeps a 5dp gap from the bottom
		// edge it is pinned to.
		pay_btn_lp.setMargins(margin10, 0, margin10, btn_top);
		pay_btn_lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
		main_layout.addView(pay_btn, pay_btn_lp);
		// The root is returned unattached; the caller must add it to a window or set it as
		// content.
		return main_layout;
	}
}
