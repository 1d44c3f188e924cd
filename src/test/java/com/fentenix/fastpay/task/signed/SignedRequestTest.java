package com.fentenix.fastpay.task.signed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fentenix.fastpay.config.Config2;
import com.fentenix.fastpay.protocol.request.CommandRequest;
import com.fentenix.fastpay.protocol.response.SessionResponse;
import com.fentenix.fastpay.stub.FastPayServer;
import com.fentenix.fastpay.task.callback.TaskCallback;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SignedRequestTest {
	private FastPayServer server;

	/** Records the one result a sender hands back. */
	static class Result implements TaskCallback {
		Integer code;
		String message;
		Object value;

		public void onError(int code, String message) {
			this.code = code;
			this.message = message;
		}

		public void onSuccess(Object result) {
			code = 0;
			value = result;
		}

		Result await() throws InterruptedException {
			for (int i = 0; i < 500 && code == null; i++) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(10);
			}
			return this;
		}
	}

	@Before
	public void startServer() throws Exception {
		server = new FastPayServer(0);
		server.addOrder("o1", 1250, "6225880012345678", "招商银行", 2);
		System.setProperty("fastpay.server", server.url());
		Config2.sessionKey = "";
	}

	@After
	public void stopServer() {
		server.stop();
		System.clearProperty("fastpay.server");
	}

	private Result session() throws Exception {
		Result r = new Result();
		SessionRequestSender.send(RuntimeEnvironment.getApplication(), server.url() + "session",
				new CommandRequest("session", "o1"), r);
		r.await();
		Config2.sessionKey = ((SessionResponse) r.value).sessionKey;
		return r;
	}

	private Result command(String command) throws Exception {
		Result r = new Result();
		CommandRequestSender.send(RuntimeEnvironment.getApplication(), server.url() + command,
				new CommandRequest(command, "o1"), r);
		return r.await();
	}

	@Test
	public void aWrongSessionKeyIsRefused() throws Exception {
		session();
		Config2.sessionKey = "not-the-session-key";
		Result r = command("items");
		assertEquals(Integer.valueOf(-4), r.code);
		assertNull(r.value);
	}

	private static Header[] signed(String body) {
		return new Header[] { new BasicHeader("Body-Sign", DesProxy.digest(body + Config2.sessionKey)) };
	}

	@Test
	public void handlersCheckSignCodeAndCommand() throws Exception {
		Config2.sessionKey = "k";
		String w = "{\"code\":0,\"message\":\"\",\"command\":\"W\"}";
		String items = "{\"code\":0,\"message\":\"\",\"command\":\"items\"}";
		String failed = "{\"code\":7,\"message\":\"card locked\",\"command\":\"W\"}";

		Result r = new Result();
		new CommandResponseHandler(r).onSuccess(signed(items), new JSONObject(items), items);
		assertEquals(Integer.valueOf(0), r.code);

		r = new Result(); // a command answer must not be a data ("W") result
		new CommandResponseHandler(r).onSuccess(signed(w), new JSONObject(w), w);
		assertEquals(Integer.valueOf(2), r.code);

		r = new Result(); // and a data answer must be one
		new DataResponseHandler(r).onSuccess(signed(items), new JSONObject(items), items);
		assertEquals(Integer.valueOf(2), r.code);

		r = new Result();
		new DataResponseHandler(r).onSuccess(signed(failed), new JSONObject(failed), failed);
		assertEquals(Integer.valueOf(7), r.code);
		assertEquals("card locked", r.message);

		r = new Result(); // no Body-Sign header
		new SessionResponseHandler(r).onSuccess(new Header[] { new BasicHeader("X", "y") }, new JSONObject(items), items);
		assertEquals(Integer.valueOf(-3), r.code);

		r = new Result(); // body changed after signing
		new DataResponseHandler(r).onSuccess(signed(w), new JSONObject(failed), failed);
		assertEquals(Integer.valueOf(-4), r.code);
	}
}
