package com.fentenix.pay.mobile.response;

import android.net.ParseException;

/**
 * 响应报文内容错误（非受检异常）
 */
public class ResponseException extends ParseException {

	public ResponseException(String msg) {
		super(msg);
	}
}
