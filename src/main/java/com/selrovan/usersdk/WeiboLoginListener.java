package com.selrovan.usersdk;

import android.view.View;

/** 先向平台取授权, 再用它登录 */
class WeiboLoginListener implements View.OnClickListener {

	private final FragSign2 fragment;

	WeiboLoginListener(FragSign2 fragment) {
		this.fragment = fragment;
	}

	public void onClick(View v) {
		SdkHelper.showProgress("授权中...", fragment.getActivity());
		RequestManager.getInstance(fragment.getActivity(), fragment.mCallBack);
		RequestManager.authorize("weibo", new RequestManager.Authorized() {
			public void onAuthorized(String openId, String token) {
				fragment.loginWithWeibo(openId, token);
			}
		});
	}
}
