package com.fentenix.pay.mobile.iapppaysecservice.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.fentenix.pay.mobile.iapppaysecservice.listener.RequestListener;
import com.fentenix.pay.mobile.protocol.request.ChargeAcidRequest;
import com.fentenix.pay.mobile.protocol.request.OpenIdRequest;
import com.fentenix.pay.mobile.protocol.request.OpenIdRequestV2;
import com.fentenix.pay.mobile.response.AcidResponse;
import com.fentenix.pay.mobile.response.AfficheResponse;
import com.fentenix.pay.mobile.response.BaseResponse;
import com.fentenix.pay.mobile.response.UpdateResponse;
import com.fentenix.stub.PayServerTestBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class ServiceRequestManagerTest extends PayServerTestBase {

	private Context ctx;

	@Before
	public void setUp() throws Exception {
		ctx = RuntimeEnvironment.getApplication();
	}

	/** the listener's answer, once the task has run and posted back */
	static BaseResponse await(AtomicReference<BaseResponse> ref) throws InterruptedException {
		for (int i = 0; i < 400 && ref.get() == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertNotNull("no answer", ref.get());
		return ref.get();
	}

	static RequestListener into(final AtomicReference<BaseResponse> ref) {
		return new RequestListener() {
			public void onPreExecute() {
			}

			public void onPostExeute(BaseResponse response) {
				ref.set(response);
			}
		};
	}

	@Test
	public void eachServiceRequestRoundTripsWithItsResponse() throws Exception {
		ServiceRequestManager m = ServiceRequestManager.getInstance();
		AtomicReference<BaseResponse> a = new AtomicReference<BaseResponse>();
		m.sendOpenIdRequest(ctx, new OpenIdRequest(), into(a));
		BaseResponse openid = await(a);
		assertTrue(openid instanceof AfficheResponse);
		assertEquals(0, openid.getRetCode());
		assertEquals(0x8113, openid.getCommandId());

		AtomicReference<BaseResponse> b = new AtomicReference<BaseResponse>();
		m.sendChargeRequest(ctx, new ChargeAcidRequest(), into(b));
		assertTrue(await(b) instanceof AcidResponse);
		assertEquals(0, b.get().getRetCode());

		AtomicReference<BaseResponse> c = new AtomicReference<BaseResponse>();
		m.sendOpenIdRequestV2(ctx, new OpenIdRequestV2(), into(c));
		assertTrue(await(c) instanceof UpdateResponse);
		assertEquals(0, c.get().getRetCode());
	}

	@Test
	public void answerAlteredAfterSigningGives996() throws Exception {
		server.tamper = true;
		AtomicReference<BaseResponse> a = new AtomicReference<BaseResponse>();
		ServiceRequestManager.getInstance().sendOpenIdRequest(ctx, new OpenIdRequest(), into(a));
		assertEquals(996, await(a).getRetCode());
	}

	@Test
	public void requestTheServerRefusesKeepsTheServersCode() throws Exception {
		OpenIdRequest unsigned = new OpenIdRequest();
		unsigned.commandId = 0x120; // a command the manager sends without a sign
		AtomicReference<BaseResponse> a = new AtomicReference<BaseResponse>();
		ServiceRequestManager.getInstance().sendOpenIdRequest(ctx, unsigned, into(a));
		assertEquals(996, await(a).getRetCode());
	}

	@Test
	public void noAnswerGivesMinus99() throws Exception {
		server.stop();
		AtomicReference<BaseResponse> a = new AtomicReference<BaseResponse>();
		ServiceRequestManager.getInstance().sendOpenIdRequest(ctx, new OpenIdRequest(), into(a));
		assertEquals(-99, await(a).getRetCode());
	}

	@Test
	public void noNetworkGivesMinus2() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		AtomicReference<BaseResponse> a = new AtomicReference<BaseResponse>();
		ServiceRequestManager.getInstance().sendOpenIdRequest(ctx, new OpenIdRequest(), into(a));
		assertEquals(-2, await(a).getRetCode());
	}
}
