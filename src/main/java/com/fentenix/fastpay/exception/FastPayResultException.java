/*
 * Final FastPayException subtype with an optional message, so callers can catch it separately.
 */
package com.fentenix.fastpay.exception;

/**
 * 支付结果的异常
 */
public final class FastPayResultException extends FastPayException {

	public FastPayResultException() {

	}

	public FastPayResultException(String error) {
		super(error);
	}
}
