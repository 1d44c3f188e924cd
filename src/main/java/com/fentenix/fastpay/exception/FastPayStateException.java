/*
 * Final FastPayException subtype with an optional message, so callers can catch it on its own.
 */
package com.fentenix.fastpay.exception;

/**
 * 状态异常
 */
public final class FastPayStateException extends FastPayException {

	public FastPayStateException() {

	}

	public FastPayStateException(String error) {
		super(error);
	}
}
