/*
 * Click handler for the fixed-amount grid. It switches the form from typed amount to grid choice
 * and clears the typed amount. It gives the previously highlighted cell its plain box look again,
 * highlights the tapped cell, stores its position in amountIndex and shows the hint for that list
 * entry. amountIndex, isInputDeno and mAmountLst are state shared with CardHandler$8 and
 * CardHandler$9.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.res2jar.drawable.BoxDrawables;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtils;

/**
 * 选择固定面额，背景框变色
 * 
 */
class CardHandler$7 implements AdapterView.OnItemClickListener {
	final CardHandler handler;

	CardHandler$7(CardHandler cardhandler) {
		super();
		handler = cardhandler;
	}

	public void onItemClick(AdapterView adapterview, View view, int i, long l) {
		// Leaving typed mode here makes CardHandler$9 take the amount from mAmountLst instead of
		// the text field.
		handler.isInputDeno = false;
		handler.denoGridView.requestFocus();
		handler.inputET.setText("");
		// An amountIndex of -1 means no cell has been chosen yet, so there is no earlier highlight
		// to undo.
		if (handler.amountIndex != -1) {
			View v = handler.denoGridView.getChildAt(handler.amountIndex);
			View view1 = v.findViewById(ResourceUtils.getId("btn"));
			TextView textview1 = (TextView) v.findViewById(ResourceUtils.getId("text"));
			Activity activity = handler.getActivity().mActivity;
			view1.setBackgroundDrawable(BoxDrawables.lightBox());
			textview1.setTextColor(Color.parseColor("#535353"));
		}
		View v = handler.denoGridView.getChildAt(i);
		View view1 = v.findViewById(ResourceUtils.getId("btn"));
		TextView textview1 = (TextView) v.findViewById(ResourceUtils.getId("text"));
		view1.setBackgroundColor(Color.parseColor("#fec10a"));
		textview1.setTextColor(Color.parseColor("#ffffff"));
		// The index is stored before displayHint so the hint reads the entry just tapped, and
		// CardHandler$9 later reads the same index to get the amount.
		handler.amountIndex = i;
		handler.displayHint((String) handler.mAmountLst.get(handler.amountIndex));
	}
}
