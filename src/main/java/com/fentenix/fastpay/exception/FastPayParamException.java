/*
 * Final FastPayException subtype with an optional message, so callers can catch it on its own.
 */
package com.fentenix.fastpay.exception;

/**
 * 参数异常
 */
public final class FastPayParamException extends FastPayException {

	public FastPayParamException() {

	}

	public FastPayParamException(String error) {
		super(error);
	}
}
