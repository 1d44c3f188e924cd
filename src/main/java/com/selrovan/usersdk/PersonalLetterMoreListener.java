package com.selrovan.usersdk;

import android.view.View;

/** 打开私信的详情页 */
class PersonalLetterMoreListener implements View.OnClickListener {

	private final PersonalNotificationDialog dialog;

	PersonalLetterMoreListener(PersonalNotificationDialog dialog) {
		this.dialog = dialog;
	}

	public void onClick(View v) {
		SdkHelper.openWebPage(dialog.activity, dialog.detail);
	}
}
