package com.fentenix.oneclickpay;

/**
 * 有效期改变时重新判断支付按钮是否可用
 */
final class ValidateTextWatcher extends PayButtonWatcher {
	ValidateTextWatcher(YPUnbindCardActivity activity) {
		super(activity);
	}
}
