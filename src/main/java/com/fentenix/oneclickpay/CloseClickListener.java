package com.fentenix.oneclickpay;

import android.view.View;

/**
 * 关闭协议页
 */
final class CloseClickListener implements View.OnClickListener {
	private final AgreementActivity activity;

	CloseClickListener(AgreementActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
