package com.selrovan.usersdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginDialogTest extends YyhTestBase {

	@Test
	public void registerThenBindPhoneLogsIn() throws Exception {
		YYHLoginDialogActivity dialog = openLogin();
		view(dialog, "yyh_regist").performClick();
		View reg = ((FragRegist) dialog.fragments.get(1)).getView();
		type(reg, "yyh_username", "alice");
		type(reg, "yyh_password", "secret1");
		click(reg, "yyh_regist_now");
		await(() -> view(reg, "yyh_bindphone_area").getVisibility() == View.VISIBLE);
		assertTrue(AccountManager.isLogin(dialog));

		type(reg, "yyh_input_phonenum", "13800000000");
		click(reg, "yyh_get_capture");
		await(() -> view(reg, "yyh_bindphone").isEnabled());
		type(reg, "yyh_capture_num", server.captchaFor("13800000000"));
		click(reg, "yyh_bindphone");
		await(() -> result.account != null);

		assertEquals("alice", result.account.openName);
		assertNotNull(result.account.ticket);
		assertEquals("13800000000", server.phoneOf("alice"));
		assertEquals(result.account, AccountManager.getCurrentUser());
	}

	@Test
	public void loginGivesTicketAndRemembersAccount() throws Exception {
		server.addUser("bob", SdkStore.encode("secret2"), null);
		YYHLoginDialogActivity dialog = openLogin();
		View login = ((FragSign2) dialog.fragments.get(0)).getView();
		type(login, "yyh_username", "bob");
		type(login, "yyh_password", "secret2");
		click(login, "yyh_btn_login");
		await(() -> result.account != null);

		assertNotNull(result.account.ticket);
		assertEquals("bob", AccountManager.getCurrentUser().openName);
		assertEquals("bob", AccountHistory.getAccounts().get(0).openName);
		assertEquals("secret2", SdkStore.decode(AccountHistory.getAccounts().get(0).password));
		assertEquals(result.account.ticket, TokenStore.getToken());
	}

	@Test
	public void wrongPasswordShowsServerError() throws Exception {
		server.addUser("bob", SdkStore.encode("secret2"), null);
		YYHLoginDialogActivity dialog = openLogin();
		View login = ((FragSign2) dialog.fragments.get(0)).getView();
		type(login, "yyh_username", "bob");
		type(login, "yyh_password", "wrong99");
		click(login, "yyh_btn_login");
		await(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(result.account);
		assertTrue(!AccountManager.isLogin(dialog));
	}

	@Test
	public void backKeyCancelsWithStatus100() {
		YYHLoginDialogActivity dialog = openLogin();
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(100, result.loginError.status);
	}
}
