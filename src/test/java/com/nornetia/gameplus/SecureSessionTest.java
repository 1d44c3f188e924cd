package com.nornetia.gameplus;

import static org.junit.Assert.*;

import com.nornetia.gameplus.callback.my_checkTokenCallback;
import com.nornetia.gameplus.callback.my_handshakeCallback;
import com.nornetia.gameplus.config.Config;
import com.nornetia.gameplus.util.JsonUtils;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 公钥、RSA 加密随机密钥握手得 token，token 校验，重置密钥。 */
@RunWith(RobolectricTestRunner.class)
public class SecureSessionTest extends GpTest {

	@Test
	public void handshakeSharesRandomKeyAndTokenChecksOut() throws Exception {
		final AtomicReference<Map<?, ?>> hs = new AtomicReference<Map<?, ?>>();
		GamePlus.my_handshake(act, new my_handshakeCallback() {
			public void callback(Map<?, ?> data) { hs.set(data); }
		});
		assertEquals("0", await(hs).get("code"));
		assertEquals(24, Config.RANDOM_KEY.length());
		assertEquals(32, Config.TOKEN.length());
		assertEquals(Config.RANDOM_KEY, server.sessionOfToken(Config.TOKEN).key);
		assertEquals(DEVICE, server.sessionOfToken(Config.TOKEN).deviceid);

		final AtomicReference<Map<?, ?>> check = new AtomicReference<Map<?, ?>>();
		GamePlus.my_checkToken(act, new my_checkTokenCallback() {
			public void callback(Map<?, ?> data) { check.set(data); }
		});
		assertEquals("1", JsonUtils.getValue((String) await(check).get("data"), "status"));

		String oldKey = Config.RANDOM_KEY;
		GamePlus.resetSecureKey();
		assertEquals("", Config.TOKEN);
		assertNotEquals(oldKey, Config.RANDOM_KEY);
		assertFalse(GamePlus.isLogin(act));
	}

	@Test
	public void handshakeWithoutServerFailsWithNullMap() throws Exception {
		String web = Config.WEB_DOMAIN;
		Config.WEB_DOMAIN = "http://127.0.0.1:1";
		try {
			final AtomicReference<Boolean> called = new AtomicReference<Boolean>();
			final AtomicReference<Map<?, ?>> hs = new AtomicReference<Map<?, ?>>();
			GamePlus.my_handshake(act, new my_handshakeCallback() {
				public void callback(Map<?, ?> data) { hs.set(data); called.set(true); }
			});
			await(called);
			assertNull(hs.get());
			assertEquals("", Config.TOKEN);
		} finally {
			Config.WEB_DOMAIN = web;
		}
	}
}
