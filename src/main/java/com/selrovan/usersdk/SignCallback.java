package com.selrovan.usersdk;

import com.selrovan.model.ResponseWhole;

/** 应用核对通过后登录 */
class SignCallback {

	private final FragSign2 fragment;

	SignCallback(FragSign2 fragment) {
		this.fragment = fragment;
	}

	void onSuccess(ResponseWhole response) {
		fragment.login();
	}
}
