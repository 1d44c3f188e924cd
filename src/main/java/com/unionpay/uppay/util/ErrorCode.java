package com.unionpay.uppay.util;

/** Error codes the payment engine reports, with the text shown for each. */
public enum ErrorCode {
	ORDER_NOT_FOUND(1001, "订单不存在或已过期"),
	CARD_NOT_SUPPORTED(1002, "暂不支持该银行卡"),
	SMS_SEND_FAILED(1003, "短信发送失败，请稍后重试"),
	SMS_CODE_INVALID(1004, "短信验证码错误"),
	PWD_INVALID(1005, "密码错误"),
	OPERATION_PAYAMOUNT_LIMITED(1006, "支付金额超出限额"),
	UNKNOWN(9999, "网络连接失败，请稍后重试");

	public final int code;
	public final String message;

	ErrorCode(int code, String message) {
		this.code = code;
		this.message = message;
	}

	public static ErrorCode of(int code) {
		for (ErrorCode e : values()) {
			if (e.code == code) {
				return e;
			}
		}
		return UNKNOWN;
	}
}
