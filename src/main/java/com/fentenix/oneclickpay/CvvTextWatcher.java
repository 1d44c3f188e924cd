package com.fentenix.oneclickpay;

/**
 * 安全码改变时重新判断支付按钮是否可用
 */
final class CvvTextWatcher extends PayButtonWatcher {
	CvvTextWatcher(YPUnbindCardActivity activity) {
		super(activity);
	}
}
