package com.selrovan.usersdk;

class RefreshListener implements ZCListView.OnRefreshListener {

	private final FragCenterActivePage page;

	RefreshListener(FragCenterActivePage page) {
		this.page = page;
	}

	public void onRefresh() {
		page.refreshing = true;
		page.loadActives();
	}
}
