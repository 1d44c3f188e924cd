package com.fentenix.pay.mobile.iapppaysecservice.ui;

import android.content.Context;
import android.widget.EditText;

/**
 * 单行输入框
 */
public class MyEditText extends EditText {

	public MyEditText(Context context) {
		super(context);
		setSingleLine(true);
	}
}
