package com.selrovan.usersdk;

class DelayedLoader implements Runnable {

	private final FragCenterActivePage page;

	DelayedLoader(FragCenterActivePage page) {
		this.page = page;
	}

	public void run() {
		page.loadActives();
	}
}
