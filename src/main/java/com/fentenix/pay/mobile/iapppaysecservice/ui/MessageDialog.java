package com.fentenix.pay.mobile.iapppaysecservice.ui;

import android.content.Context;

/**
 * 只有“确定”一个按钮的 DialogBuilder
 */
public class MessageDialog extends DialogBuilder {

	public MessageDialog(Context context) {
		super(context);
		setOneButton();
	}
}
