package com.selrovan.usersdk;

import android.view.View;

class LoginTabListener implements View.OnClickListener {

	private final YYHLoginDialogActivity activity;

	LoginTabListener(YYHLoginDialogActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.viewPager.setCurrentItem(activity.loginTabIndex);
	}
}
