package com.fentenix.oneclickpay;

import android.widget.CompoundButton;

/**
 * 勾选协议后重新判断支付按钮是否可用
 */
final class ProtocolCheckListener implements CompoundButton.OnCheckedChangeListener {
	private final YPUnbindCardActivity activity;

	ProtocolCheckListener(YPUnbindCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		YPUnbindCardActivity.checkPayButton(activity);
	}
}
