package com.fentenix.pay.mobile.iapppaysecservice.res2jar.paylayout;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResources;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.drawable.ButtonDrawables;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.ui.CardInputLayout;
import com.fentenix.pay.mobile.iapppaysecservice.ui.MyGridView;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DensityUtil;

/**
 * 横屏卡类页右侧的填写区：面额说明与面额格、面额 / 卡号 / 密码输入行（各含 tv、et）、金额提示、温馨提示和支付按钮
 */
public final class CardEntryInflater {

	public static View inflate(Activity act) {
		LinearLayout root = new LinearLayout(act);
		root.setOrientation(LinearLayout.VERTICAL);
		int pad = DensityUtil.dip2px(10f, act);
		root.setPadding(pad, pad / 2, pad, pad / 2);
		root.addView(text(act, "gamecard_deno_tip", View.VISIBLE));
		MyGridView grid = new MyGridView(act);
		grid.setId(StringResources.getId("gamecard_denomination_grid"));
		grid.setNumColumns(3);
		root.addView(grid, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		root.addView(input(act, "gamecard_card_deno"));
		root.addView(input(act, "card_num"));
		root.addView(input(act, "card_pwd"));
		root.addView(text(act, "gamecard_charge_amount", View.GONE));
		root.addView(text(act, "gamecard_pay_amount", View.GONE));
		root.addView(text(act, "warn", View.VISIBLE));
		Button pay = new Button(act);
		pay.setId(StringResources.getId("pay_btn"));
		pay.setText("支付");
		pay.setTextSize(18);
		pay.setBackgroundDrawable(ButtonDrawables.amberButton(act));
		root.addView(pay, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		return root;
	}

	private static View input(Activity act, String id) {
		FrameLayout row = new FrameLayout(act);
		row.setId(StringResources.getId(id));
		row.addView(CardInputLayout.buildCardInputLayout(act));
		return row;
	}

	private static TextView text(Activity act, String id, int visibility) {
		TextView tv = new TextView(act);
		tv.setId(StringResources.getId(id));
		tv.setTextSize(14);
		tv.setTextColor(Color.parseColor("#575757"));
		tv.setVisibility(visibility);
		return tv;
	}
}
