package com.selrovan.usersdk;

import android.view.View;

class BackClickListener implements View.OnClickListener {

	private final YYHWebviewActivity activity;

	BackClickListener(YYHWebviewActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
