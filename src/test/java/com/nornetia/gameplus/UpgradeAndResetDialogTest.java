package com.nornetia.gameplus;

import static org.junit.Assert.*;

import com.nornetia.gameplus.callback.my_guestLoginCallback;
import com.nornetia.gameplus.callback.my_loginCallback;
import com.nornetia.gameplus.callback.my_querySubAccountCallback;
import com.nornetia.gameplus.config.Config;
import com.nornetia.gameplus.impl.LoginDialog;
import com.nornetia.gameplus.model.LoginInfoModel;
import com.nornetia.gameplus.util.DESUtil;
import com.nornetia.gameplus.util.JsonUtils;

import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 游客升级与重置密码对话框。 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeAndResetDialogTest extends GpTest {

	/** 在对话框里取短信验证码并填入 */
	static void fillCode(LoginDialog d, final String phone, String button) throws Exception {
		type(d, "gl_edit_login_phone", phone);
		click(d, button);
		type(d, "gl_edit_login_code", await(new Callable<String>() {
			public String call() { return server.lastSmsCode(phone); }
		}));
	}

	@Test
	public void guestUpgradesToPhoneAccountKeepingGuestAsSubAccount() throws Exception {
		GamePlus.my_upgradeChooseView(act, new Recorder(), false, false);
		LoginUiTest.awaitToast("请先登录游客账号");

		Capture<my_guestLoginCallback> g = new Capture<my_guestLoginCallback>(my_guestLoginCallback.class);
		GamePlus.my_guestLogin(act, g.callback);
		String plain = DESUtil.des3decrypt((String) g.<Map<?, ?>>last().get("data"), Config.RANDOM_KEY);
		LoginInfoModel guest = JsonUtils.bindData(plain, LoginInfoModel.class);
		guest.setGuestid(JsonUtils.getValue(plain, "guestId"));
		GamePlus.setLoginInfo(act, guest);

		Recorder rec = new Recorder();
		GamePlus.my_upgradeChooseView(act, rec, false, false);
		LoginDialog d = LoginUiTest.openDialog();
		click(d, "gl_btn_login_upgrade");
		fillCode(d, "13600000001", "gl_btn_login_getcode");
		type(d, "gl_edit_login_pw", "secret1");
		click(d, "gl_btn_update_login_submit");
		Result r = rec.await();
		assertEquals(0, r.code);
		assertFalse(GamePlus.getLoginInfo(act).isGuest());

		Capture<my_querySubAccountCallback> q = new Capture<my_querySubAccountCallback>(my_querySubAccountCallback.class);
		GamePlus.my_querySubAccount(act, q.callback, r.data.get("userid"));
		Map<String, String> subs = q.last();
		assertTrue(subs.get("subAccounts").contains(guest.getGuestid()));
	}

	@Test
	public void resetPasswordDialogLogsInWithNewPassword() throws Exception {
		String userid = loginInfo(register("13600000002", "secret1")).getUserid();
		Recorder rec = new Recorder();
		GamePlus.my_resetPwView(act, rec, false, true);
		LoginDialog d = LoginUiTest.openDialog();
		fillCode(d, "13600000002", "gl_btn_login_getcode");
		type(d, "gl_edit_login_pw", "changed1");
		click(d, "gl_btn_login_reset_password");
		assertEquals(userid, rec.await().data.get("userid"));

		Capture<my_loginCallback> login = new Capture<my_loginCallback>(my_loginCallback.class);
		GamePlus.my_login(act, login.callback, "13600000002", "changed1");
		assertEquals(userid, loginInfo(login.<Map<?, ?>>last()).getUserid());
	}
}
