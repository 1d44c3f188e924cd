package com.selrovan.usersdk;

import android.view.View;
import android.widget.Button;

class ShowToolbarListener implements View.OnClickListener {

	private final YYHMainActivity activity;
	private final Button hideButton;
	private final Button showButton;

	ShowToolbarListener(YYHMainActivity activity, Button hideButton, Button showButton) {
		this.activity = activity;
		this.hideButton = hideButton;
		this.showButton = showButton;
	}

	public void onClick(View v) {
		activity.toolBar.show();
		showButton.setVisibility(View.GONE);
		hideButton.setVisibility(View.VISIBLE);
	}
}
