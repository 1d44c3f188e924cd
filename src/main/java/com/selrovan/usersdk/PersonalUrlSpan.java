package com.selrovan.usersdk;

import android.text.style.URLSpan;
import android.view.View;

/** 私信中的链接在 SDK 的网页里打开 */
class PersonalUrlSpan extends URLSpan {

	private final PersonalNotificationDialog dialog;

	PersonalUrlSpan(PersonalNotificationDialog dialog, String url) {
		super(url);
		this.dialog = dialog;
	}

	@Override
	public void onClick(View widget) {
		SdkHelper.openWebPage(dialog.activity, getURL());
	}
}
