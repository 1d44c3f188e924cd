package com.fentenix.mpay.ifmgr;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fentenix.mpay.tools.PayRequest;
import com.fentenix.pay.mobile.iapppaysecservice.AppState;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResources;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ConfigUtils;
import com.fentenix.stub.PayServerTestBase;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.concurrent.Callable;

/** A pay started through SDKApi.startPay against the cashier stand-in, as GHome starts it. */
public abstract class CashierTestBase extends PayServerTestBase {

	protected Activity game;
	protected ActivityController<PayHubActivity> hub;
	protected int resultCode;
	protected String resultSign;
	protected String appKey;

	@Before
	public void startGame() throws Exception {
		appKey = Base64.encodeToString((server.rsaPrivate + "+" + server.rsaModulus).getBytes(), Base64.NO_WRAP);
		game = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/** GHome's start: signed params, startPay, then the host activity the SDK starts */
	protected PayActivity startPay(int price) throws Exception {
		SDKApi.init(game, 0, "300001");
		PayRequest req = new PayRequest();
		req.addParam("appkey", appKey);
		req.addParam("appid", "300001");
		req.addParam("waresid", 1);
		req.addParam("exorderno", "order-1");
		req.addParam("price", price);
		req.addParam("quantity", 1);
		req.addParam("notifyurl", "");
		resultCode = 0;
		SDKApi.startPay(game, req.genSignedUrlParamString(appKey), new IPayResultCallback() {
			@Override
			public void onPayResult(int code, String sign, String info) {
				resultCode = code;
				resultSign = sign;
			}
		});
		Intent next = shadowOf(game).getNextStartedActivity();
		hub = Robolectric.buildActivity(PayHubActivity.class, next).setup();
		return AppState.getInstance().getActivity();
	}

	/** pays the open cashier with a 点卡 from 更多支付 (card types from the served config) of the pay's own
	 * denomination; the stand-in answers unpaid unless the test paid */
	protected void payByCard(PayActivity pay, boolean paid) throws Exception {
		awaitConfig();
		byName(screen(), "more_pay").performClick();
		findText(screen(), "点卡").performClick();
		assertNotNull(findText(screen(), "骏网一卡通"));
		((EditText) byName(byName(screen(), "gamecard_card_deno"), "et")).setText(String.valueOf(pay.price / 100));
		((EditText) byName(byName(screen(), "card_num"), "et")).setText("1234567890");
		((EditText) byName(byName(screen(), "card_pwd"), "et")).setText("12345678");
		if (paid) {
			server.pay(pay.mPricingMessageResponse.getTransId());
		}
		byName(screen(), "pay_btn").performClick();
	}

	/** runs the main looper (and its clock) until the condition holds; requests answer on their own threads */
	protected static void await(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 1000; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (condition.call()) {
				return;
			}
			Thread.sleep(10);
		}
		throw new AssertionError("condition not reached");
	}

	/** the pay config the cashier downloads beside its session (getResourcesFile) has arrived */
	protected static void awaitConfig() throws Exception {
		await(() -> ConfigUtils.getConfig("dianka_num") != null);
	}

	/** the cashier's current screen */
	protected View screen() {
		return hub.get().getWindow().getDecorView();
	}

	protected static View byName(View root, String idName) {
		return root.findViewById(StringResources.getId(idName));
	}

	/** clicks the positive button of the dialog on top */
	protected static void confirmDialog() {
		AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static String dialogMessage() {
		return String.valueOf(shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage());
	}

	/** the first view under root showing this text, or null */
	protected static View findText(View root, String text) {
		if (root instanceof TextView && text.equals(String.valueOf(((TextView) root).getText()))) {
			return root;
		}
		if (root instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) root;
			for (int i = 0; i < g.getChildCount(); i++) {
				View v = findText(g.getChildAt(i), text);
				if (v != null) {
					return v;
				}
			}
		}
		return null;
	}
}
