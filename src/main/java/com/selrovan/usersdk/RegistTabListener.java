package com.selrovan.usersdk;

import android.view.View;

class RegistTabListener implements View.OnClickListener {

	private final YYHLoginDialogActivity activity;

	RegistTabListener(YYHLoginDialogActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.viewPager.setCurrentItem(activity.registTabIndex);
	}
}
