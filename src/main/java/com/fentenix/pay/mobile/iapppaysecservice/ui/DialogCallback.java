package com.fentenix.pay.mobile.iapppaysecservice.ui;

import android.app.Dialog;

/**
 * 对话框按钮回调，得到对话框本身
 */
public interface DialogCallback {
	void callback(Dialog dialog);
}
