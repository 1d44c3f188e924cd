package com.nornetia.gameplus;

import static org.junit.Assert.*;

import android.app.Dialog;

import com.nornetia.gameplus.callback.my_activateCodeCallback;
import com.nornetia.gameplus.impl.ActivateDialog;
import com.nornetia.gameplus.impl.LoginDialog;
import com.nornetia.gameplus.model.LoginInfoModel;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** 激活码对话框与按 mid 验证激活码；自动登录要求激活时先弹激活界面。 */
@RunWith(RobolectricTestRunner.class)
public class ActivateTest extends GpTest {

	static Dialog latest(final Class<?> type) throws Exception {
		return await(new Callable<Dialog>() {
			public Dialog call() {
				Dialog d = ShadowDialog.getLatestDialog();
				return type.isInstance(d) && d.isShowing() ? d : null;
			}
		});
	}

	@Test
	public void activationDialogChecksCodeWithServer() throws Exception {
		Capture<my_activateCodeCallback> none = new Capture<my_activateCodeCallback>(my_activateCodeCallback.class);
		GamePlus.my_activateView(act, none.callback, false, false);
		LoginUiTest.awaitToast("请先登录");

		loggedIn("13500000001");
		server.requireActivation("13500000001");
		Capture<my_activateCodeCallback> cb = new Capture<my_activateCodeCallback>(my_activateCodeCallback.class);
		GamePlus.my_activateView(act, cb.callback, false, false);
		Dialog d = latest(ActivateDialog.class);
		type(d, "gl_edit_login_activate", "A000000");
		click(d, "gl_btn_login_submit");
		LoginUiTest.awaitToast("激活码无效");
		assertTrue(d.isShowing());
		type(d, "gl_edit_login_activate", server.issueActivationCode());
		click(d, "gl_btn_login_submit");
		assertEquals(1, (int) (Integer) await(cb.args)[0]);
		await(new Callable<Boolean>() {
			public Boolean call() { return !ActivateDialog.hasShowDialog; }
		});

		Capture<my_activateCodeCallback> cancelled = new Capture<my_activateCodeCallback>(my_activateCodeCallback.class);
		GamePlus.my_activateView(act, cancelled.callback, false, false);
		click(latest(ActivateDialog.class), "gl_button_close");
		assertEquals(-100, (int) (Integer) await(cancelled.args)[0]);
	}

	@Test
	public void autoLoginAsksForActivationCodeFirst() throws Exception {
		LoginInfoModel user = loggedIn("13500000002");
		server.requireActivation("13500000002");
		GamePlus.resetSecureKey();
		Recorder rec = new Recorder();
		GamePlus.my_loginView(act, rec);
		LoginDialog d = (LoginDialog) latest(LoginDialog.class);
		type(d, "gl_edit_login_activate", server.issueActivationCode());
		click(d, "gl_btn_login_submit");
		Result r = rec.await();
		assertEquals(0, r.code);
		assertEquals(user.getUserid(), r.data.get("userid"));
	}
}
