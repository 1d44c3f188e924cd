package com.fentenix.oneclickpay;

/**
 * 证件号码改变时重新判断支付按钮是否可用
 */
final class IdentifyNumberWatcher extends PayButtonWatcher {
	IdentifyNumberWatcher(YPUnbindCardActivity activity) {
		super(activity);
	}
}
