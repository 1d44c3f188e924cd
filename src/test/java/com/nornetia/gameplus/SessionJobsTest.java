package com.nornetia.gameplus;

import static org.junit.Assert.*;

import com.nornetia.gameplus.callback.ConfigurationCallback;
import com.nornetia.gameplus.callback.my_autoLoginCallback;
import com.nornetia.gameplus.model.LoginInfoModel;

import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 注销、票据、远程配置、游戏区。 */
@RunWith(RobolectricTestRunner.class)
public class SessionJobsTest extends GpTest {

	@Test
	public void logoutClearsLoginAndEndsAutoLogin() throws Exception {
		final LoginInfoModel user = loggedIn("13400000001");
		Recorder rec = new Recorder();
		GamePlus.my_logout(act, rec);
		assertEquals(0, rec.await().code);
		assertFalse(GamePlus.isLogin(act));
		assertEquals("", GamePlus.getLoginInfo(act).getAutokey());
		await(new Callable<Boolean>() {
			public Boolean call() { return !server.logouts.isEmpty() && user.getAutokey().equals(server.logouts.get(server.logouts.size() - 1).get("autokey")); }
		});
		Capture<my_autoLoginCallback> auto = new Capture<my_autoLoginCallback>(my_autoLoginCallback.class);
		GamePlus.my_autoLogin(act, auto.callback, user.getUserid(), user.getAutokey());
		assertEquals("1", loginInfo(auto.<Map<?, ?>>last()).getResult());
	}

	@Test
	public void ticketForLoggedInUserOnly() throws Exception {
		Recorder anonymous = new Recorder();
		GamePlus.my_getTicket(act, "1007", "1", anonymous);
		Result refused = anonymous.await();
		assertEquals(-1, refused.code);
		assertEquals("请先登录", refused.message);

		loggedIn("13400000002");
		Recorder rec = new Recorder();
		GamePlus.my_getTicket(act, "1007", "1", rec);
		Result r = rec.await();
		assertEquals(0, r.code);
		assertEquals(32, r.data.get("ticket").length());
	}

	@Test
	public void remoteConfigurationIsDecryptedAndPassedOn() throws Exception {
		server.setChannelConfig("G23", "{\"log_enable\":\"1\",\"orientation\":\"1\",\"appid\":\"1007\",\"YYHSplash_showtime\":\"2000\",\"smsCenter\":\"10086\"}");
		Capture<ConfigurationCallback> cfg = new Capture<ConfigurationCallback>(ConfigurationCallback.class);
		GamePlus.my_getAppConfiguration(act, "G23", cfg.callback);
		assertEquals("2000", new JSONObject(cfg.<String>last()).getString("YYHSplash_showtime"));
		assertEquals("10086", GamePlus.getSmsCenter());

		Capture<ConfigurationCallback> unknown = new Capture<ConfigurationCallback>(ConfigurationCallback.class);
		GamePlus.my_getAppConfiguration(act, "NOPE", unknown.callback);
		unknown.last();
		assertEquals(-1, unknown.args.get()[0]);
		assertEquals("渠道不存在", unknown.args.get()[1]);

		Capture<ConfigurationCallback> url = new Capture<ConfigurationCallback>(ConfigurationCallback.class);
		GamePlus.my_getGameUpdateUrl("1.0", url.callback);
		assertEquals(server.url() + "/package/game-1.0.apk", url.last());
		Capture<ConfigurationCallback> areas = new Capture<ConfigurationCallback>(ConfigurationCallback.class);
		GamePlus.my_getAreaConfiguration(areas.callback);
		assertTrue(areas.<String>last().contains("areaId"));
		Capture<ConfigurationCallback> products = new Capture<ConfigurationCallback>(ConfigurationCallback.class);
		GamePlus.my_getProductConfiguration(products.callback);
		assertTrue(products.<String>last().contains("p0001"));
	}

	@Test
	public void gameAreaIsReportedForLoggedInUser() throws Exception {
		final LoginInfoModel user = loggedIn("13400000003");
		GamePlus.my_setGameArea(act, "3");
		assertEquals("3", GamePlus.my_getGameArea());
		Map<String, String> reported = await(new Callable<Map<String, String>>() {
			public Map<String, String> call() {
				for (Map<String, String> a : server.loginAreas) if (user.getUserid().equals(a.get("userid"))) return a;
				return null;
			}
		});
		assertEquals("3", reported.get("area"));
		assertEquals(DEVICE, reported.get("deviceid"));
	}
}
