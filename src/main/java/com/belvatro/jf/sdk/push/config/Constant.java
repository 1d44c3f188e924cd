package com.belvatro.jf.sdk.push.config;

/** Addresses of the push dispatch service, which lists the session servers. */
public class Constant {

	public static String DISPATCH_FORMAL_DOMAIN = System.getProperty("push.dispatch.domain", "");
	public static String DISPATCH_TEST_DOMAIN = System.getProperty("push.dispatch.test.domain", "");
}
