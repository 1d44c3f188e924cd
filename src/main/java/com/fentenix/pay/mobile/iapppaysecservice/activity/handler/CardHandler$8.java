/*
 * Focus listener on the amount input field. When the field gains focus, it switches to
 * typed-amount mode and gives any highlighted grid cell its plain box and text color again. It
 * also clears the hint. Losing focus changes nothing.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.res2jar.drawable.BoxDrawables;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtils;

/**
 * edittext获得焦点，选择固定面额处消除变色框
 * 
 */
class CardHandler$8 implements View.OnFocusChangeListener {
	final CardHandler handler;

	CardHandler$8(CardHandler cardhandler) {
		super();
		handler = cardhandler;
	}

	public void onFocusChange(View view, boolean flag) {
		if (flag) {
			handler.isInputDeno = true;
			// amountIndex itself is not reset, so a later grid tap in CardHandler$7 restyles this
			// same cell again, which has no visible effect.
			if (handler.amountIndex != -1) {
				View v = handler.denoGridView.getChildAt(handler.amountIndex);
				View view1 = v.findViewById(ResourceUtils.getId("btn"));
				TextView textview = (TextView) v.findViewById(ResourceUtils.getId("text"));
				Activity activity = handler.getActivity().mActivity;
				view1.setBackgroundDrawable(BoxDrawables.lightBox());
				textview.setTextColor(Color.parseColor("#535353"));
				handler.displayHint("");
			}
		}
	}
}
