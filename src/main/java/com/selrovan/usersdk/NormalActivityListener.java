package com.selrovan.usersdk;

import android.view.View;

/** 演示: 取普通公告并显示 */
class NormalActivityListener implements View.OnClickListener {

	private final YYHMainActivity activity;

	NormalActivityListener(YYHMainActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		ActiveApi.attach(activity, null);
		ActiveApi.requestNotices("normal");
	}
}
