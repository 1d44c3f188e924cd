package com.fentenix.pay.mobile.iapppaysecservice.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

/**
 * 卡号、密码输入：不收空白字符
 */
public class InputFormatter implements InputFilter {

	public InputFormatter(EditText et) {
		et.setFilters(new InputFilter[] { this });
	}

	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		StringBuilder sb = new StringBuilder();
		for (int i = start; i < end; i++) {
			if (!Character.isWhitespace(source.charAt(i))) {
				sb.append(source.charAt(i));
			}
		}
		return sb.length() == end - start ? null : sb;
	}

	public static String getText(EditText et) {
		return et.getText().toString().replaceAll("\\s", "");
	}
}
