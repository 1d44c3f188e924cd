package com.fentenix.oneclickpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fentenix.fastpay.resource.ResourceHelper;
import com.fentenix.fastpay.stub.FastPayServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OneClickPayTest {
	private FastPayServer server;
	private final StringBuilder result = new StringBuilder();
	private final OneClickPayListener listener = new OneClickPayListener() {
		public void onSuccess() {
			result.append("success");
		}

		public void onFailure(int code, String message) {
			result.append("failure ").append(code).append(' ').append(message);
		}

		public void onCancel() {
			result.append("cancel");
		}
	};

	@Before
	public void startServer() throws Exception {
		server = new FastPayServer(0);
		server.addOrder("o1", 1250, "6225880012345678", "招商银行", 2);
		System.setProperty("fastpay.server", server.url());
	}

	@After
	public void stopServer() {
		server.stop();
		System.clearProperty("fastpay.server");
	}


	/** OneClickPay.pay as HanXinHandler calls it, up to the card form it opens. */
	private YPUnbindCardActivity openForm() throws Exception {
		Activity cashier = Robolectric.buildActivity(Activity.class).setup().get();
		OneClickPay.pay(cashier, "o1", listener);
		Intent[] started = new Intent[1];
		for (int i = 0; i < 500 && started[0] == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			started[0] = shadowOf(cashier).getNextStartedActivity();
			Thread.sleep(10);
		}
		assertNotNull("the card form was not opened", started[0]);
		return Robolectric.buildActivity(YPUnbindCardActivity.class, started[0]).setup().get();
	}

	public static TextView view(Activity a, String name) {
		return (TextView) a.findViewById(ResourceHelper.getId(a, name));
	}

	/** Expiry through the picker, then CVN2, phone and the agreement box. */
	public static void fill(YPUnbindCardActivity form, String phone) {
		view(form, "validateTextView").performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		view(form, "cvv2_id").setText("123");
		view(form, "phoneNumber").setText(phone);
		((CheckBox) view(form, "protocolCheckBox")).setChecked(true);
	}

	private String payAndWait(YPUnbindCardActivity form) throws Exception {
		assertTrue(view(form, "payButton").isEnabled());
		view(form, "payButton").performClick();
		for (int i = 0; i < 500 && result.length() == 0; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(form.isFinishing());
		return result.toString();
	}

	@Test
	public void unpaidCardPayEndsInFailure() throws Exception {
		YPUnbindCardActivity form = openForm();
		assertEquals("支付金额：12.50元", view(form, "pay_amount").getText().toString());
		assertEquals("招商银行信用卡", view(form, "bank_name").getText().toString());
		fill(form, "13800138000");
		assertEquals("failure 1 unpaid", payAndWait(form));
		assertEquals("13800138000", server.lastPayParams().getString("PhoneNum"));
		assertEquals("123", server.lastPayParams().getString("CVN2"));
		assertEquals(4, server.lastPayParams().getString("TimeAvailable").length());
	}

	@Test
	public void paidCardPayEndsInSuccess() throws Exception {
		server.setPaid(true);
		YPUnbindCardActivity form = openForm();
		fill(form, "13800138000");
		assertEquals("success", payAndWait(form));
	}

	@Test
	public void aWrongFieldKeepsPayDisabled() throws Exception {
		YPUnbindCardActivity form = openForm();
		fill(form, "23800138000");
		assertFalse(view(form, "payButton").isEnabled());
		view(form, "phoneNumber").setText("1380013800");
		assertFalse(view(form, "payButton").isEnabled());
		view(form, "phoneNumber").setText("13800138000");
		assertTrue(view(form, "payButton").isEnabled());
		((CheckBox) view(form, "protocolCheckBox")).setChecked(false);
		assertFalse(view(form, "payButton").isEnabled());
	}

	@Test
	public void backAndConfirmGivesCancel() throws Exception {
		YPUnbindCardActivity form = openForm();
		form.onBackPressed();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("cancel", result.toString());
		assertTrue(form.isFinishing());
	}

	@Test
	public void unknownOrderFailsBeforeTheForm() throws Exception {
		Activity cashier = Robolectric.buildActivity(Activity.class).setup().get();
		OneClickPay.pay(cashier, "nope", listener);
		for (int i = 0; i < 500 && result.length() == 0; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertEquals("failure 4 no such order", result.toString());
	}

	@Test
	public void agreementOpensFromTheFormAndCloses() throws Exception {
		YPUnbindCardActivity form = openForm();
		view(form, "agree").performClick();
		Intent intent = shadowOf(form).getNextStartedActivity();
		AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class, intent).setup().get();
		WebView wv = (WebView) agreement.findViewById(ResourceHelper.getId(agreement, "wv"));
		assertEquals("file:///android_asset/oneclickpay_agreement.html", shadowOf(wv).getLastLoadedUrl());
		agreement.getAssets().open("oneclickpay_agreement.html").close();
		agreement.findViewById(ResourceHelper.getId(agreement, "close_protel")).performClick();
		assertTrue(agreement.isFinishing());
	}
}
