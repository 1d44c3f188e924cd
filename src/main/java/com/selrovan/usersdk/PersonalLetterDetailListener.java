package com.selrovan.usersdk;

import android.view.View;

/** 打开私信的详情页并收起私信 */
class PersonalLetterDetailListener implements View.OnClickListener {

	private final PersonalNotificationDialog dialog;

	PersonalLetterDetailListener(PersonalNotificationDialog dialog) {
		this.dialog = dialog;
	}

	public void onClick(View v) {
		SdkHelper.openWebPage(dialog.activity, dialog.detail);
		dialog.windowManager.removeView(dialog.view);
	}
}
