/*
 * Final FastPayException subtype that can also wrap a Throwable cause, which the Auth, Param,
 * Result and State subtypes cannot.
 */
package com.fentenix.fastpay.exception;

/**
 * 已经被包装过的异常
 */
public final class FastPayWrappedException extends FastPayException {

    public FastPayWrappedException() {

    }

    public FastPayWrappedException(String error) {
        super(error);
    }
    
    public FastPayWrappedException(Throwable e){
        super(e);
    }

}
