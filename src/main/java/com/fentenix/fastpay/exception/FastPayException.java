/*
 * Checked base type for the FastPay errors; it can carry a message or wrap a cause.
 */
package com.fentenix.fastpay.exception;

/**
 * 基本异常
 */
public  class FastPayException extends Exception {

	public FastPayException() {

	}

	public FastPayException(String error) {
		super(error);
	}

	public FastPayException(Throwable ex){
		super(ex);
	}
}
