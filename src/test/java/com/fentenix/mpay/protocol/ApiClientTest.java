package com.fentenix.mpay.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.fentenix.mpay.app.BaseApp;
import com.fentenix.stub.PayServerTestBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest extends PayServerTestBase {

	@Before
	public void setUp() throws Exception {
		BaseApp.getInstance().context = RuntimeEnvironment.getApplication();
	}

	private static DeviceInfoRequest request() {
		DeviceInfoRequest req = new DeviceInfoRequest();
		req.platformId = "android";
		req.version2 = "3.2.72";
		req.appId = "300001";
		req.seq = 7;
		return req;
	}

	@Test
	public void updateCheckRoundTripsWithSignedEnvelope() {
		UpdateInfoResponse resp = ApiClient.send(request());
		assertNotNull(resp);
		assertEquals(0, resp.retCode);
		assertEquals(33793, resp.commandId);
		assertEquals("3.2.72", resp.version3);
		assertEquals(7, resp.seq);
	}

	@Test
	public void answerWhoseBodyDoesNotMatchItsSignIsRefused() {
		server.tamper = true;
		assertNull(ApiClient.send(request()));
	}
}
