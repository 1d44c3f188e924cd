package com.selrovan.usersdk;

import android.view.View;

/** 关闭私信; 勾了"不再提示"就不再显示私信 */
class PersonalLetterCloseListener implements View.OnClickListener {

	private final PersonalNotificationDialog dialog;

	PersonalLetterCloseListener(PersonalNotificationDialog dialog) {
		this.dialog = dialog;
	}

	public void onClick(View v) {
		ActiveApi.noMoreAlert(dialog.noMoreAlertCheckBox, PersonalNotificationDialog.KEY_SHOW_PERSON_LETTER);
		dialog.windowManager.removeView(dialog.view);
	}
}
