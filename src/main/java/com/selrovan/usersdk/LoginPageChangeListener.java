package com.selrovan.usersdk;

import android.support.v4.view.ViewPager;

class LoginPageChangeListener implements ViewPager.OnPageChangeListener {

	private final YYHLoginDialogActivity activity;

	LoginPageChangeListener(YYHLoginDialogActivity activity) {
		this.activity = activity;
	}

	public void onPageSelected(int position) {
		activity.updateTabState(position);
		activity.updateContentViewState(position);
	}

	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	public void onPageScrollStateChanged(int state) {
	}
}
