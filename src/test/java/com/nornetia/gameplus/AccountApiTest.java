package com.nornetia.gameplus;

import static org.junit.Assert.*;

import com.nornetia.gameplus.callback.*;
import com.nornetia.gameplus.config.Config;
import com.nornetia.gameplus.json.ObjectMapper;
import com.nornetia.gameplus.model.LoginInfoModel;
import com.nornetia.gameplus.model.SubLoginInfoModel;
import com.nornetia.gameplus.util.JsonUtils;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 无界面的账号接口，各自把结果交给 my_*Callback。 */
@RunWith(RobolectricTestRunner.class)
public class AccountApiTest extends GpTest {

	static String status(Map<?, ?> reply) {
		return JsonUtils.getValue((String) reply.get("data"), "status");
	}

	@Test
	public void phoneAccountRegisterLoginAutoLoginAndResetPassword() throws Exception {
		String phone = "13700000001";
		Capture<my_isRegisterCallback> before = new Capture<my_isRegisterCallback>(my_isRegisterCallback.class);
		GamePlus.my_isRegister(act, before.callback, phone);
		assertEquals("0", status(before.<Map<?, ?>>last()));
		LoginInfoModel registered = loginInfo(register(phone, "secret1"));
		Capture<my_isRegisterCallback> after = new Capture<my_isRegisterCallback>(my_isRegisterCallback.class);
		GamePlus.my_isRegister(act, after.callback, phone);
		assertEquals("1", status(after.<Map<?, ?>>last()));

		Capture<my_loginCallback> login = new Capture<my_loginCallback>(my_loginCallback.class);
		GamePlus.my_login(act, login.callback, phone, "secret1");
		LoginInfoModel m = loginInfo(login.<Map<?, ?>>last());
		assertEquals(registered.getUserid(), m.getUserid());

		Capture<my_autoLoginCallback> auto = new Capture<my_autoLoginCallback>(my_autoLoginCallback.class);
		GamePlus.my_autoLogin(act, auto.callback, m.getUserid(), m.getAutokey());
		assertEquals(m.getUserid(), loginInfo(auto.<Map<?, ?>>last()).getUserid());

		Capture<my_requestSmsCodeCallback> sms = new Capture<my_requestSmsCodeCallback>(my_requestSmsCodeCallback.class);
		GamePlus.my_requestSmsCode(act, sms.callback, phone, "2");
		assertEquals("0", sms.<Map<?, ?>>last().get("code"));
		Capture<my_resetPasswordCallback> reset = new Capture<my_resetPasswordCallback>(my_resetPasswordCallback.class);
		GamePlus.my_resetPassword(act, reset.callback, phone, "newpass1", server.lastSmsCode(phone));
		assertEquals(m.getUserid(), loginInfo(reset.<Map<?, ?>>last()).getUserid());

		Capture<my_loginCallback> old = new Capture<my_loginCallback>(my_loginCallback.class);
		GamePlus.my_login(act, old.callback, phone, "secret1");
		Map<?, ?> refused = old.last();
		assertEquals("7", refused.get("code"));
		assertEquals("手机号或密码错误", refused.get("message"));
	}

	@Test
	public void guestUpgradesIntoSubAccountAndSubAccountsLogIn() throws Exception {
		Capture<my_guestLoginCallback> guest = new Capture<my_guestLoginCallback>(my_guestLoginCallback.class);
		GamePlus.my_guestLogin(act, guest.callback);
		String guestId = JsonUtils.getValue(com.nornetia.gameplus.util.DESUtil.des3decrypt((String) guest.<Map<?, ?>>last().get("data"), Config.RANDOM_KEY), "guestId");
		assertTrue(guestId.startsWith("G"));
		String userid = loginInfo(register("13700000002", "secret1")).getUserid();

		Capture<my_guestUpgradeCallback> up = new Capture<my_guestUpgradeCallback>(my_guestUpgradeCallback.class);
		GamePlus.my_guestUpgrade(act, up.callback, userid, guestId, guestId);
		Map<String, String> upData = up.last();
		assertEquals(guestId, ObjectMapper.bindModelList(upData.get("subAccounts"), SubLoginInfoModel.class).get(0).getSubId());

		Capture<my_addSubAccountCallback> add = new Capture<my_addSubAccountCallback>(my_addSubAccountCallback.class);
		GamePlus.my_addSubAccount(act, add.callback, userid, "second");
		add.last();
		Capture<my_querySubAccountCallback> query = new Capture<my_querySubAccountCallback>(my_querySubAccountCallback.class);
		GamePlus.my_querySubAccount(act, query.callback, userid);
		Map<String, String> q = query.last();
		List<SubLoginInfoModel> subs = ObjectMapper.bindModelList(q.get("subAccounts"), SubLoginInfoModel.class);
		assertEquals(2, subs.size());
		assertEquals("second", subs.get(1).getSubname());

		Capture<my_subLoginCallback> sub = new Capture<my_subLoginCallback>(my_subLoginCallback.class);
		GamePlus.my_subLogin(act, sub.callback, userid, subs.get(1).getSubId());
		assertEquals(userid, loginInfo(sub.<Map<?, ?>>last()).getUserid());
	}

	@Test
	public void oneStepSmsAndThirdPartyLogin() throws Exception {
		Capture<my_oneStepLoginCallback> waiting = new Capture<my_oneStepLoginCallback>(my_oneStepLoginCallback.class);
		GamePlus.my_oneStepLogin(act, waiting.callback, "1");
		assertEquals("1", loginInfo(waiting.<Map<?, ?>>last()).getResult());
		server.smsUp(DEVICE, "13700000003");
		Capture<my_oneStepLoginCallback> one = new Capture<my_oneStepLoginCallback>(my_oneStepLoginCallback.class);
		GamePlus.my_oneStepLogin(act, one.callback, "1");
		assertEquals("13700000003", loginInfo(one.<Map<?, ?>>last()).getPhone());

		Capture<my_loginCallback> third1 = new Capture<my_loginCallback>(my_loginCallback.class);
		GamePlus.my_thirdlogin(act, third1.callback, "wx-ticket", "weixin");
		String first = loginInfo(third1.<Map<?, ?>>last()).getUserid();
		Capture<my_loginCallback> third2 = new Capture<my_loginCallback>(my_loginCallback.class);
		GamePlus.my_thirdlogin(act, third2.callback, "wx-ticket", "weixin");
		assertEquals(first, loginInfo(third2.<Map<?, ?>>last()).getUserid());
	}

	@Test
	public void wrongSmsCodeAndStaleTokenAreRefused() throws Exception {
		Capture<my_registerCallback> reg = new Capture<my_registerCallback>(my_registerCallback.class);
		GamePlus.my_register(act, reg.callback, "13700000004", "000000", "secret1");
		Map<?, ?> refused = reg.last();
		assertEquals("5", refused.get("code"));
		assertEquals("验证码错误", refused.get("message"));

		Config.TOKEN = "stale-token";
		Capture<my_loginCallback> login = new Capture<my_loginCallback>(my_loginCallback.class);
		GamePlus.my_login(act, login.callback, "13700000004", "secret1");
		assertEquals("18", login.<Map<?, ?>>last().get("code"));
	}
}
