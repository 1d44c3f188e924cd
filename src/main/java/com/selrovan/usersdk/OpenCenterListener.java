package com.selrovan.usersdk;

import android.view.View;

class OpenCenterListener implements View.OnClickListener {

	private final YYHMainActivity activity;

	OpenCenterListener(YYHMainActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.toolBar.openCenter();
	}
}
