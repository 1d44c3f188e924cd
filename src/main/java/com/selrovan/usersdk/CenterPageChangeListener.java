package com.selrovan.usersdk;

import android.support.v4.view.ViewPager;

class CenterPageChangeListener implements ViewPager.OnPageChangeListener {

	private final YYHAccountCenter center;

	CenterPageChangeListener(YYHAccountCenter center) {
		this.center = center;
	}

	public void onPageSelected(int position) {
		center.selectTab(position);
		if (position == 1 && !center.activePage.ready) {
			center.activePage.scheduleLoad();
		}
		if (position == 3) {
			center.mainFeaturePage.loadData();
		}
	}

	public void onPageScrolled(int position, float offset, int offsetPixels) {
		YYHAccountCenter.moveCursor(center, position, offsetPixels);
	}

	public void onPageScrollStateChanged(int state) {
	}
}
