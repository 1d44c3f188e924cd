package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.account;

import android.app.Activity;
import android.text.InputFilter;
import android.text.method.NumberKeyListener;
import android.widget.EditText;
import android.widget.Toast;

import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtils;

/**
 * 账户输入的校验与输入样式
 */
public class UserAccountLogin {

	static final char[] ACCEPTED = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"
			.toCharArray();

	/**
	 * 校验账户名或密码: 6 到 16 位字母数字
	 * 
	 * @param isName 为 true 时校验用户名, 否则校验密码
	 */
	public static boolean checkAccountValid(Activity activity, EditText editText, boolean isName) {
		String text = editText.getText().toString().trim();
		String error = null;
		if (text.length() == 0) {
			error = ResourceUtils.getString(isName ? "pay_input_username_50" : "pay_input_pwd_50");
		} else if (text.length() < 6 || text.length() > 16 || !text.matches("[0-9a-zA-Z]+")) {
			error = ResourceUtils.getString(isName ? "pay_username_rule_50" : "pay_pwd_rule_50");
		}
		if (error != null) {
			Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
			editText.requestFocus();
			return false;
		}
		return true;
	}

	/** 只接受字母数字, 保留原输入类型 (明文或密码) */
	public static void setEditTextTextStyle(EditText editText, final int inputType) {
		editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(16) });
		editText.setKeyListener(new NumberKeyListener() {
			@Override
			public int getInputType() {
				return inputType;
			}

			@Override
			protected char[] getAcceptedChars() {
				return ACCEPTED;
			}
		});
	}
}
