package com.selrovan.usersdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginRulesTest extends YyhTestBase {

	private View loginView(YYHLoginDialogActivity dialog) {
		return ((FragSign2) dialog.fragments.get(0)).getView();
	}

	@Test
	public void badPasswordShowsTipWithoutRequest() throws Exception {
		View login = loginView(openLogin());
		type(login, "yyh_username", "bob");
		type(login, "yyh_password", "12345");
		click(login, "yyh_btn_login");
		assertEquals("密码须为6-16位字母、数字或符号", ShadowToast.getTextOfLatestToast());
		assertTrue(!SdkHelper.isValidPassword("has space"));
		assertTrue(SdkHelper.isValidPassword("abc!23"));
	}

	@Test
	public void quickGameCreatesOnceThenReusesSavedAccount() throws Exception {
		click(loginView(openLogin()), "yyh_btn_quickgame");
		await(() -> result.account != null);
		Account first = result.account;
		assertEquals("way_quicklogin", first.loginWay);
		assertEquals(1, server.userCount());

		TokenStore.setToken(null);
		result.account = null;
		click(loginView(openLogin()), "yyh_btn_quickgame");
		await(() -> result.account != null);
		assertEquals(first.openName, result.account.openName);
		assertEquals("way_quicklogin", result.account.loginWay);
		assertEquals(1, server.userCount());
	}

	@Test
	public void retrievePasswordByCaptchaThenLogsInWithNewOne() throws Exception {
		server.addUser("carol", SdkStore.encode("oldpass"), "13900000000");
		View login = loginView(openLogin());
		click(login, "yyh_open_retrieve_psw");
		type(login, "yyh_retrieve_username", "carol");
		click(login, "yyh_nextto_retrieve");
		await(() -> view(login, "yyh_changepsw_area").getVisibility() == View.VISIBLE);
		assertEquals("13900000000", ((android.widget.TextView) view(login, "yyh_receiver_phonenum")).getText().toString());

		click(login, "yyh_get_capture");
		await(() -> server.captchaFor("13900000000") != null);
		type(login, "yyh_input_code", server.captchaFor("13900000000"));
		type(login, "yyh_newpsw", "newpass");
		click(login, "yyh_change_psw");
		await(() -> result.account != null);
		assertEquals("carol", result.account.openName);
		assertEquals("newpass", SdkStore.decode(AccountHistory.getAccounts().get(0).password));
	}

	@Test
	public void captchaIsThrottledFor60Seconds() throws Exception {
		server.addUser("carol", SdkStore.encode("oldpass"), "13900000000");
		View login = loginView(openLogin());
		click(login, "yyh_get_capture");
		click(login, "yyh_get_capture");
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("点击过于频繁"));
		SdkStore.putLong(FragRegist.lastTimeKey, System.currentTimeMillis() - 61000L);
		ShadowToast.reset();
		click(login, "yyh_get_capture");
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void savedTicketLogsInDirectlyAndStaleOneIsDropped() throws Exception {
		server.addUser("bob", SdkStore.encode("secret2"), null);
		View login = loginView(openLogin());
		type(login, "yyh_username", "bob");
		type(login, "yyh_password", "secret2");
		click(login, "yyh_btn_login");
		await(() -> result.account != null);
		String ticket = result.account.ticket;

		result.account = null;
		openLogin();
		await(() -> result.account != null);
		assertEquals("bob", result.account.openName);
		assertNotEquals(ticket, result.account.ticket);

		TokenStore.setToken(ticket);
		openLogin();
		await(() -> result.loginError != null);
		assertEquals(3, result.loginError.status);
		assertNull(TokenStore.getToken());
	}

	@Test
	public void thirdPartyLoginAfterAuthorization() throws Exception {
		click(loginView(openLogin()), "yyh_qq_login");
		await(() -> result.account != null);
		assertEquals("way_qq", result.account.loginWay);
		assertTrue(result.account.openName.startsWith("qq:"));
	}

	@Test
	public void historyPicksAccountIntoForm() throws Exception {
		Account a = new Account();
		a.openName = "dave";
		a.password = SdkStore.encode("pw1234");
		a.loginWay = "way_normal";
		SdkInit.init(host());
		AccountHistory.add(a);
		a.openName = "erin";
		AccountHistory.add(a);
		a.openName = "dave";
		AccountHistory.add(a);
		assertEquals(2, AccountHistory.getAccounts().size());

		View login = loginView(openLogin());
		assertEquals("dave", ((android.widget.TextView) view(login, "yyh_username")).getText().toString());
		click(login, "yyh_open_history");
		android.widget.ListView list = (android.widget.ListView) view(login, "yyh_login_history");
		assertEquals(View.VISIBLE, list.getVisibility());
		list.getAdapter().getView(1, null, list).performClick();
		assertEquals("erin", ((android.widget.TextView) view(login, "yyh_username")).getText().toString());
		assertEquals("pw1234", ((android.widget.TextView) view(login, "yyh_password")).getText().toString());
		assertEquals(View.GONE, list.getVisibility());
	}

	@Test
	public void missingAppIdIsReportedAs201() {
		android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
				.applicationInfo.metaData.remove("YYH_APPID");
		try {
			openLogin();
			fail();
		} catch (IllegalArgumentException e) {
			assertEquals(201, result.loginError.status);
		}
	}

	@Test
	public void serverDownShowsNetworkError() throws Exception {
		server.stop();
		View login = loginView(openLogin());
		type(login, "yyh_username", "bob");
		type(login, "yyh_password", "secret2");
		click(login, "yyh_btn_login");
		await(() -> "网络连接失败, 请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(result.account);
	}

	@Test
	public void showPasswordAndSavePasswordChoicesHold() throws Exception {
		server.addUser("bob", SdkStore.encode("secret2"), null);
		View login = loginView(openLogin());
		((android.widget.ToggleButton) view(login, "yyh_psw_switch")).setChecked(false);
		((android.widget.CheckBox) view(login, "yyh_checkbox_savepsw")).setChecked(false);
		type(login, "yyh_username", "bob");
		type(login, "yyh_password", "secret2");
		click(login, "yyh_btn_login");
		await(() -> result.account != null);
		assertEquals("", AccountHistory.getAccounts().get(0).password);

		TokenStore.setToken(null);
		android.widget.EditText password = (android.widget.EditText) view(loginView(openLogin()), "yyh_password");
		assertEquals(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD,
				password.getInputType());
		assertEquals("", password.getText().toString());
	}
}
