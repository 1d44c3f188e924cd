package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.charge;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

/** 竖屏: 选择点卡类型 */
class AGameCardChargeHandler$1 implements View.OnClickListener {
	final AGameCardChargeHandler handler;
	final String[] cardTypes;
	final View spr;

	AGameCardChargeHandler$1(AGameCardChargeHandler handler, String[] cardTypes, View spr) {
		this.handler = handler;
		this.cardTypes = cardTypes;
		this.spr = spr;
	}

	public void onClick(View v) {
		new AlertDialog.Builder(handler.getActivity().mActivity).setItems(cardTypes,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						handler.diankaType = handler.typeList.get(which);
						handler.diankaTypeDesc = handler.descList.get(which);
						((TextView) spr.findViewById(android.R.id.text1)).setText(handler.diankaTypeDesc);
					}
				}).show();
	}
}
