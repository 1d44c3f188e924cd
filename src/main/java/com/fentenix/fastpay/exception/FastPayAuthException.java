/*
 * Final FastPayException subtype with an optional message, so callers can catch it on its own.
 */
package com.fentenix.fastpay.exception;

/**
 * 验签异常
 */
public final class FastPayAuthException extends FastPayException {

	public FastPayAuthException() {

	}

	public FastPayAuthException(String error) {
		super(error);
	}
}
