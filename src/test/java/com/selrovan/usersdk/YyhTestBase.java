package com.selrovan.usersdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.selrovan.model.ErrorMsg;
import com.selrovan.model.LoginErrorMsg;
import com.selrovan.stub.YyhServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Starts the stand-in account server and resets the SDK's static state. */
@RunWith(RobolectricTestRunner.class)
public abstract class YyhTestBase {

	YyhServer server;
	final Result result = new Result();

	static class Result implements CallBackListener {
		Account account;
		LoginErrorMsg loginError;

		public void onLoginSuccess(Activity activity, Account a) {
			account = a;
		}

		public void onLoginError(Activity activity, LoginErrorMsg msg) {
			loginError = msg;
		}

		public void onError(Activity activity, ErrorMsg msg) {
		}
	}

	@Before
	public void startServer() throws Exception {
		server = new YyhServer(0);
		System.setProperty("yyh.server", server.url());
		AccountManager.currentUser = null;
		FragSign2.savePswCheckBox = null;
		ToastUtil.loading = null;
	}

	@After
	public void stopServer() {
		server.stop();
	}

	static void await(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 5000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			Thread.sleep(10);
		}
	}

	static Activity host() {
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	/** Opens the login dialog through AccountManager, as GHome does. */
	YYHLoginDialogActivity openLogin() {
		Activity host = host();
		AccountManager.openYYHLoginActivity(host, 1, result);
		Intent started = shadowOf(host).getNextStartedActivity();
		YYHLoginDialogActivity dialog = Robolectric.buildActivity(YYHLoginDialogActivity.class, started).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return dialog;
	}

	static View view(Activity activity, String id) {
		return activity.findViewById(Res.g("id", id));
	}

	static View view(View root, String id) {
		return root.findViewById(Res.g("id", id));
	}

	static void type(View root, String id, String text) {
		((TextView) view(root, id)).setText(text);
	}

	static void click(View root, String id) {
		view(root, id).performClick();
	}
}
