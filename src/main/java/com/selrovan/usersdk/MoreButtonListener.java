package com.selrovan.usersdk;

import android.view.View;

/** 活动列表底部的"更多": 取下一页 */
class MoreButtonListener implements View.OnClickListener {

	private final FragCenterActivePage page;

	MoreButtonListener(FragCenterActivePage page) {
		this.page = page;
	}

	public void onClick(View v) {
		if (!page.loading && !page.lastPage) {
			page.loading = true;
			ActiveApi.getInstance(page.getActivity(), null).requestActives(page.nextStart, 10, new ActiveParser(page));
		}
	}
}
