package com.fentenix.oneclickpay;

/**
 * 手机号码改变时重新判断支付按钮是否可用
 */
final class PhoneTextWatcher extends PayButtonWatcher {
	PhoneTextWatcher(YPUnbindCardActivity activity) {
		super(activity);
	}
}
