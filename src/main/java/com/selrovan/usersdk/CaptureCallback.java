package com.selrovan.usersdk;

import com.selrovan.model.ResponseWhole;

/** 找回密码的验证码已发出: 可以重置密码 */
class CaptureCallback {

	void onSuccess(ResponseWhole response) {
		FragSign2.changePswButton.setEnabled(true);
	}
}
