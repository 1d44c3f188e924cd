package com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay;

import android.app.Activity;

/**
 * 解析支付宝返回串 resultStatus={..};memo={..};result={..}
 * check(): 0 未支付, 1 返回内容校验失败, 2 支付完成 (resultStatus 9000 且 success="true")
 */
public class AlipayResultChecker {

	public String resultStatus = "";
	private final String content;

	public AlipayResultChecker(String content, Activity activity) {
		this.content = content == null ? "" : content;
		resultStatus = field("resultStatus");
	}

	public int check() {
		if (!"9000".equals(resultStatus)) {
			return 0;
		}
		return field("result").contains("success=\"true\"") ? 2 : 1;
	}

	private String field(String name) {
		int start = content.indexOf(name + "={");
		if (start < 0) {
			return "";
		}
		start += name.length() + 2;
		int end = content.indexOf('}', start);
		return end < 0 ? "" : content.substring(start, end);
	}
}
