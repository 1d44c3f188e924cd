package com.selrovan.usersdk;

import android.view.View;

/** 演示: 取私信并显示 */
class SpecialActivityListener implements View.OnClickListener {

	private final YYHMainActivity activity;

	SpecialActivityListener(YYHMainActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		ActiveApi.attach(activity, null);
		ActiveApi.requestNotices("personal");
	}
}
