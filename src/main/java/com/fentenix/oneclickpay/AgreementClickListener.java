package com.fentenix.oneclickpay;

import android.content.Intent;
import android.view.View;

/**
 * 打开一键支付协议
 */
final class AgreementClickListener implements View.OnClickListener {
	private final YPUnbindCardActivity activity;

	AgreementClickListener(YPUnbindCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, AgreementActivity.class));
	}
}
