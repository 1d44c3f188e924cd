package com.fentenix.pay.mobile.iapppaysecservice.ui;

import android.view.View;

/**
 * 对话框按钮点击
 */
public abstract class DialogClickListener {
	public abstract void onDlgClick(View view);
}
