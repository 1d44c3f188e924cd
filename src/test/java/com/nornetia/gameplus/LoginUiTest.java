package com.nornetia.gameplus;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.nornetia.gameplus.callback.my_addSubAccountCallback;
import com.nornetia.gameplus.impl.LoginActivity;
import com.nornetia.gameplus.impl.LoginDialog;
import com.nornetia.gameplus.model.LoginInfoModel;
import com.nornetia.gameplus.util.CheckGPlusAPPInstalled;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 登录界面——注册登录、下次自动登录、密码错误提示、游客登录、子账号、区号。 */
@RunWith(RobolectricTestRunner.class)
public class LoginUiTest extends GpTest {

	static LoginDialog openDialog() throws Exception {
		return (LoginDialog) await(new Callable<Dialog>() {
			public Dialog call() {
				Dialog d = ShadowDialog.getLatestDialog();
				return d instanceof LoginDialog && d.isShowing() ? d : null;
			}
		});
	}

	static String awaitToast(final String text) throws Exception {
		return await(new Callable<String>() {
			public String call() { return text.equals(ShadowToast.getTextOfLatestToast()) ? text : null; }
		});
	}

	@Test
	public void registerInDialogThenAutoLoginOnNextStart() throws Exception {
		Recorder first = new Recorder();
		GamePlus.my_loginView(act, first);
		LoginDialog d = openDialog();
		click(d, "gl_btn_login_register");
		type(d, "gl_edit_login_phone", "13900000001");
		click(d, "gl_btn_register_getcode");
		String code = await(new Callable<String>() {
			public String call() { return server.lastSmsCode("13900000001"); }
		});
		type(d, "gl_edit_login_code", code);
		type(d, "gl_edit_login_pw", "secret1");
		click(d, "gl_btn_login_next_register");
		Result r = first.await();
		assertEquals(0, r.code);
		assertEquals("13900000001", r.data.get("phone"));
		assertFalse(r.data.get("userid").isEmpty());
		assertFalse(r.data.get("ticket").isEmpty());
		assertFalse(d.isShowing());
		assertTrue(GamePlus.isLogin(act));

		GamePlus.resetSecureKey();
		Recorder next = new Recorder();
		GamePlus.my_loginView(act, next);
		Result auto = next.await();
		assertEquals(0, auto.code);
		assertEquals(r.data.get("userid"), auto.data.get("userid"));
		int loginDialogs = 0;
		for (Dialog shown : ShadowDialog.getShownDialogs()) {
			if (shown instanceof LoginDialog) loginDialogs++;
		}
		assertEquals(1, loginDialogs);
	}

	@Test
	public void wrongPasswordShowsServerMessage() throws Exception {
		register("13900000002", "secret1");
		Recorder rec = new Recorder();
		GamePlus.my_loginView(act, rec);
		LoginDialog d = openDialog();
		type(d, "gl_edit_login_phone", "13900000002");
		type(d, "gl_edit_login_pw", "wrong-pw");
		click(d, "gl_btn_login_submit");
		awaitToast("手机号或密码错误");
		assertEquals("手机号或密码错误", ((TextView) view(d, "gl_text_login_message")).getText().toString());
		assertTrue(d.isShowing());
		assertNull(rec.result.get());
	}

	@Test
	public void guestLoginEntersGameAsGuest() throws Exception {
		Recorder rec = new Recorder();
		GamePlus.my_loginView(act, rec);
		final LoginDialog d = openDialog();
		click(d, "gl_btn_login_guest");
		String guest = await(new Callable<String>() {
			public String call() {
				TextView name = (TextView) view(d, "gl_text_login_guest_name");
				return name == null || name.getText().length() == 0 ? null : name.getText().toString();
			}
		});
		click(d, "gl_btn_login_upgrade_enter_game");
		assertEquals(guest, rec.await().data.get("userid"));
		LoginInfoModel saved = GamePlus.getLoginInfo(act);
		assertTrue(saved.isGuest());
		assertEquals(guest, saved.getGuestid());
	}

	@Test
	public void accountWithSubAccountsPicksOneFromList() throws Exception {
		LoginInfoModel user = loginInfo(register("13900000003", "secret1"));
		final AtomicReference<Integer> added = new AtomicReference<Integer>();
		GamePlus.my_addSubAccount(act, new my_addSubAccountCallback() {
			public void callback(int code, String message, Map<String, String> data) { added.set(code); }
		}, user.getUserid(), "alt1");
		assertEquals(0, (int) await(added));

		Recorder rec = new Recorder();
		GamePlus.my_loginView(act, rec);
		final LoginDialog d = openDialog();
		click(d, "gl_edit_login_phone_countrycode");
		AlertDialog regions = (AlertDialog) await(new Callable<Dialog>() {
			public Dialog call() {
				AlertDialog a = ShadowAlertDialog.getLatestAlertDialog();
				return a != null && a.getListView() != null ? a : null;
			}
		});
		assertEquals(4, regions.getListView().getAdapter().getCount());
		shadowOf(regions).clickOnItem(0);
		assertEquals("+86", ((TextView) view(d, "gl_edit_login_phone_countrycode")).getText().toString());

		type(d, "gl_edit_login_phone", "13900000003");
		type(d, "gl_edit_login_pw", "secret1");
		click(d, "gl_btn_login_submit");
		ListView list = (ListView) await(new Callable<ListView>() {
			public ListView call() { return (ListView) view(d, "gl_list_login_small_account"); }
		});
		assertEquals(2, list.getAdapter().getCount());
		list.getAdapter().getView(0, null, list).performClick();
		click(d, "gl_btn_login_small_account_submit");
		Result r = rec.await();
		assertEquals(0, r.code);
		assertEquals(user.getUserid(), r.data.get("userid"));
		assertEquals("alt1", GamePlus.getLastLoginName(act));
	}

	@Test
	public void expiredAutoLoginFallsBackToDialog() throws Exception {
		LoginInfoModel stale = new LoginInfoModel();
		stale.setUserid("99999");
		stale.setAutokey("expired");
		GamePlus.setLoginInfo(act, stale);
		Recorder rec = new Recorder();
		GamePlus.my_loginView(act, rec);
		assertEquals(-1, rec.await().code);
		awaitToast("登录已失效，请重新登录");
		assertTrue(openDialog().isShowing());
		assertEquals("", GamePlus.getLoginInfo(act).getUserid());
	}

	@Test
	public void fullscreenLoginUsesLoginActivity() throws Exception {
		Recorder rec = new Recorder();
		GamePlus.my_loginView(act, rec, true, false);
		android.content.Intent started = await(new Callable<android.content.Intent>() {
			public android.content.Intent call() { return shadowOf(act).getNextStartedActivity(); }
		});
		LoginActivity login = org.robolectric.Robolectric.buildActivity(LoginActivity.class, started).setup().get();
		login.findViewById(com.nornetia.gameplus.util.ResourceUtil.getId(login, "gl_btn_login_guest")).performClick();
		Result r = rec.await();
		assertEquals(0, r.code);
		assertEquals(GamePlus.getLoginInfo(act).getGuestid(), r.data.get("userid"));
		assertTrue(login.isFinishing());
	}

	@Test
	public void ticketFromGHomeAppLogsIn() throws Exception {
		android.content.pm.ResolveInfo app = new android.content.pm.ResolveInfo();
		app.activityInfo = new android.content.pm.ActivityInfo();
		app.activityInfo.packageName = "com.example.ghome";
		app.activityInfo.name = "TicketReceiver";
		shadowOf(act.getPackageManager()).addResolveInfoForIntent(new android.content.Intent(CheckGPlusAPPInstalled.ACTION_REQUEST), app);
		Recorder rec = new Recorder();
		GamePlus.my_loginView(act, rec);
		await(new Callable<Boolean>() {
			public Boolean call() {
				for (android.content.Intent i : shadowOf(act.getApplication()).getBroadcastIntents()) {
					if (CheckGPlusAPPInstalled.ACTION_REQUEST.equals(i.getAction())) return true;
				}
				return false;
			}
		});
		act.sendBroadcast(new android.content.Intent(CheckGPlusAPPInstalled.ACTION_REPLY).putExtra("code", 0)
				.putExtra("ticket", "gapp-ticket").putExtra("phone", "13900000009"));
		LoginDialog d = openDialog();
		assertEquals("13900000009", ((TextView) view(d, "gl_text_login_from_gapp")).getText().toString());
		click(d, "gl_btn_login_from_gapp");
		assertEquals(0, rec.await().code);
	}
}
