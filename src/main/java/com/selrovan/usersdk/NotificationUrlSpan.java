package com.selrovan.usersdk;

import android.text.style.URLSpan;
import android.view.View;

/** 公告中的链接在 SDK 的网页里打开 */
class NotificationUrlSpan extends URLSpan {

	private final NormalNotificationDialog dialog;

	NotificationUrlSpan(NormalNotificationDialog dialog, String url) {
		super(url);
		this.dialog = dialog;
	}

	@Override
	public void onClick(View widget) {
		SdkHelper.openWebPage(dialog.mContext, getURL());
	}
}
