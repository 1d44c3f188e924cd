package com.fentenix.oneclickpay;

/**
 * 短信验证码改变时重新判断支付按钮是否可用
 */
final class SmsCodeTextWatcher extends PayButtonWatcher {
	SmsCodeTextWatcher(YPUnbindCardActivity activity) {
		super(activity);
	}
}
