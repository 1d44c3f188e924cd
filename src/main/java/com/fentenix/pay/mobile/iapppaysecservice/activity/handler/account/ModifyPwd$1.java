package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.account;

import android.text.InputType;
import android.widget.CompoundButton;
import android.widget.EditText;

/** 显示/隐藏三个密码框 */
class ModifyPwd$1 implements CompoundButton.OnCheckedChangeListener {
	final ModifyPwd modifyPwd;
	final EditText[] edits;

	ModifyPwd$1(ModifyPwd modifyPwd, EditText oldPwd, EditText newPwd, EditText confirmPwd) {
		this.modifyPwd = modifyPwd;
		edits = new EditText[] { oldPwd, newPwd, confirmPwd };
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		int type = InputType.TYPE_CLASS_TEXT | (isChecked ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
				: InputType.TYPE_TEXT_VARIATION_PASSWORD);
		for (EditText e : edits) {
			e.setInputType(type);
			modifyPwd.setEditTextTextStyle(e, type);
			e.setSelection(e.getText().length());
		}
	}
}
