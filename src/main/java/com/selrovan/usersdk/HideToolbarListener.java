package com.selrovan.usersdk;

import android.view.View;
import android.widget.Button;

class HideToolbarListener implements View.OnClickListener {

	private final YYHMainActivity activity;
	private final Button hideButton;
	private final Button showButton;

	HideToolbarListener(YYHMainActivity activity, Button hideButton, Button showButton) {
		this.activity = activity;
		this.hideButton = hideButton;
		this.showButton = showButton;
	}

	public void onClick(View v) {
		activity.toolBar.hide();
		hideButton.setVisibility(View.GONE);
		showButton.setVisibility(View.VISIBLE);
	}
}
