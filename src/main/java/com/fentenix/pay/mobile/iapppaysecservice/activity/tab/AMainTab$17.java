/*
 * Builds the first row of pay-type buttons once the row container has been laid out, because only
 * then are its width and height known. It splits the row width into three equal columns with two
 * 10dp gaps. For each ChargeType in the activity's payTypeList, skipping type 7, it adds a
 * clickable RelativeLayout holding an icon, a name label and a top-right discount badge. Each
 * shown type's code is recorded in firstTypeList, and the loop stops after three buttons. Clicks
 * go to AMainTab$17$1 with the ChargeType that was chosen.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.tab;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.res2jar.drawable.BoxDrawables;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.drawable.ButtonDrawables;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DensityUtil;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtils;
import com.fentenix.pay.mobile.protocol.model.ChargeType;

class AMainTab$17 implements ViewTreeObserver.OnGlobalLayoutListener {
	final AMainTab tab;

	AMainTab$17(AMainTab tab) {
		this.tab = tab;
	}

	public void onGlobalLayout() {
		// The listener is removed first so that later layout passes do not add another set of
		// buttons to the same row.
		this.tab.firstPayBtnLy.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		int height = this.tab.firstPayBtnLy.getHeight();
		// totalWidth is cached on the tab and only taken from the row while it is still zero, so a
		// width that was set earlier wins.
		if (this.tab.totalWidth == 0) {
			this.tab.totalWidth = this.tab.firstPayBtnLy.getWidth();
		}
		int padding = DensityUtil.dip2px(10.0F, this.tab.mAct.mActivity);
		// three buttons share the row, separated by two gaps
		int w = (this.tab.totalWidth - 2 * padding) / 3;
		// The list is cleared so that it holds only the types shown in this row, in display order.
		this.tab.mAct.firstTypeList.clear();
		int index = 0;

		for (int i = 0; i < this.tab.mAct.payTypeList.size(); i++) {
			ChargeType info = (ChargeType) this.tab.mAct.payTypeList.get(i);
			// A skipped type does not use up one of the three slots, because index only advances
			// for buttons that are added.
			if (info.getPayType() == 7) {
				continue;
			}
			RelativeLayout b = new RelativeLayout(this.tab.mAct.mActivity);
			b.setClickable(true);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(w, height);
			// Only the first two buttons get a right margin, so the gaps total 2 * padding and the
			// third button ends at the row's edge.
			if (index < 2)
				layoutParams.setMargins(0, 0, padding, 0);
			b.setLayoutParams(layoutParams);
			LinearLayout linearLayout = new LinearLayout(this.tab.mAct.mActivity);
			b.addView(linearLayout);
			linearLayout.setOrientation(LinearLayout.VERTICAL);
			String sizeText = w + " " + height;

			ImageView icon = new ImageView(this.tab.mAct.mActivity);
			icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			int payPadding = DensityUtil.dip2px(5.0F, this.tab.mAct.mActivity);
			int h2 = DensityUtil.dip2px(14.0F, this.tab.mAct.mActivity);
			// The icon fills the button minus a 5dp margin on the left, right and top, and minus
			// the 14dp label height below it. With w = 226, height = 120, payPadding = 10 and h2 =
			// 28, that gives 206 x 82.
			ViewGroup.LayoutParams l2 = new LinearLayout.LayoutParams(w - payPadding * 2,
					height - payPadding * 2 - h2);
			((LinearLayout.LayoutParams) l2).setMargins(payPadding, payPadding, payPadding, 0);
			icon.setLayoutParams(l2);
			linearLayout.addView(icon);

			TextView textView = new TextView(this.tab.mAct.mActivity);
			textView.setTextColor(Color.parseColor("#5c5c5c"));
			textView.setTextSize(12.0F);
			LinearLayout.LayoutParams l3 = new LinearLayout.LayoutParams(w, h2);
			l3.setMargins(0, 0, 0, 0);
			textView.setPadding(0, 0, 0, 0);
			textView.setLayoutParams(l3);
			textView.setGravity(Gravity.CENTER_HORIZONTAL);
			linearLayout.addView(textView);

			textView.setText(info.getName() + "支付");

			this.tab.mAct.firstTypeList.add(info.payType + "");

			b.setBackgroundDrawable(ButtonDrawables.getPayTypeBackground(this.tab.mAct.mActivity));
			if (info.payType != 7) {
				String schemaText = "paytypeSchema.PayAccount = 111111111111" + info.payType;
				icon.setImageDrawable(ResourceUtils.getDrawable("pay_type_" + info.payType));
			} else {
				icon.setImageDrawable(ResourceUtils.getDrawable("pay_type_" + info.payType + "new"));
			}
			TextView discountText = new TextView(this.tab.mAct.mActivity);
			b.addView(discountText);
			// -2 is WRAP_CONTENT. Rules 11 and 10 are ALIGN_PARENT_RIGHT and ALIGN_PARENT_TOP with
			// value TRUE (-1), which pins the badge to the button's top-right corner.
			l2 = new RelativeLayout.LayoutParams(-2, -2);
			((RelativeLayout.LayoutParams) l2).addRule(11, -1);
			((RelativeLayout.LayoutParams) l2).addRule(10, -1);
			discountText.setLayoutParams(l2);
			int remarkPadding = DensityUtil.dip2px(7.0F, this.tab.mAct.mActivity);
			int discountPadding = DensityUtil.dip2px(2.0F, this.tab.mAct.mActivity);

			((RelativeLayout.LayoutParams) l2).setMargins(remarkPadding, discountPadding, discountPadding, 0);

			discountText.setPadding(discountPadding, 0, discountPadding, 0);
			discountText.setTextSize(12.0F);
			discountText.setBackgroundDrawable(BoxDrawables.getDiscountBackground(this.tab.mAct.mActivity));
			discountText.setTextColor(Color.parseColor("#ffffff"));
			// The badge shows only for discounts strictly between 0 and 100. Any other value sets
			// it GONE, so it takes no space.
			if (info.discount > 0 && info.discount < 100) {
				discountText.setVisibility(View.VISIBLE);

				// the rate is given in tenths, e.g. 85 is shown as 8.5
				int rate = info.discount;
				String tmp = rate + "";
				// Round values drop the decimal: 80 shows as "8折", while 85 goes through %2.1f and
				// shows as "8.5折".
				if (tmp.endsWith("0")) {
					discountText.setText(String.format("%d折", rate / 10));
				} else {
					discountText.setText(String.format("%2.1f折", rate / 10.0));
				}
			} else {
				discountText.setVisibility(View.GONE);
			}
			b.setOnClickListener(new AMainTab$17$1(this, info));
			this.tab.firstPayBtnLy.addView(b);
			// The break comes after the third button is added, so at most three buttons are shown
			// whatever the list size.
			if (index == 2)
				break;
			index++;
		}

	}
}
