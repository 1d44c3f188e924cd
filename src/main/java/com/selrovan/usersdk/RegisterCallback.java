package com.selrovan.usersdk;

import com.selrovan.model.ResponseWhole;

/** 注册成功后转到绑定手机 */
class RegisterCallback {

	private final FragRegist fragment;

	RegisterCallback(FragRegist fragment) {
		this.fragment = fragment;
	}

	void onSuccess(ResponseWhole response) {
		fragment.showArea(1);
	}
}
