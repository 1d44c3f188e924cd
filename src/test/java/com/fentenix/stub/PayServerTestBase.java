package com.fentenix.stub;

import org.junit.After;
import org.junit.Before;

/** Starts the pay stand-in for each test and points the pay code at it (fentenix.pay.server). */
public abstract class PayServerTestBase {

	protected PayServer server;

	@Before
	public void startPayServer() throws Exception {
		server = new PayServer();
		System.setProperty("fentenix.pay.server", server.baseUrl());
	}

	@After
	public void stopPayServer() {
		server.stop();
		System.clearProperty("fentenix.pay.server");
	}
}
