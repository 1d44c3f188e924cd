package com.unionpay.uppay.view;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.unionpay.UPPayStarter;
import com.unionpay.uppay.PayActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Starts the plug-in as the cashier does (UPPayStarter.startPay) and drives its pages. */
public final class PayRun {
	final Activity host;
	final Intent intent;
	final ActivityController<PayActivity> controller;
	final PayActivity pay;

	PayRun(String tn) {
		this(Robolectric.setupActivity(Activity.class), tn);
	}

	private PayRun(Activity host, String tn) {
		this(host, start(host, tn));
	}

	private static Intent start(Activity host, String tn) {
		UPPayStarter.startPay(host, PayActivity.class, tn, "00");
		ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
		if (started.requestCode != 10) {
			throw new AssertionError("request code " + started.requestCode);
		}
		return started.intent;
	}

	/** The plug-in that host started with this intent; its tasks run at once. */
	public PayRun(Activity host, Intent intent) {
		this.host = host;
		this.intent = intent;
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		controller = Robolectric.buildActivity(PayActivity.class, intent).setup();
		pay = controller.get();
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	public View page() {
		return ((ViewGroup) pay.findViewById(android.R.id.content)).getChildAt(0);
	}

	static void click(View v) {
		v.performClick();
		idle();
	}

	/** The dialog on screen now, or null. */
	static Dialog dialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing() ? d : null;
	}

	static boolean shows(Dialog d, String text) {
		return d != null && contains(d.getWindow().getDecorView(), text);
	}

	public static boolean contains(View v, String text) {
		if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
			return true;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				if (contains(((ViewGroup) v).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	/** The first view under root whose text is exactly text. */
	static View byText(View root, String text) {
		if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View v = byText(((ViewGroup) root).getChildAt(i), text);
				if (v != null) {
					return v;
				}
			}
		}
		return null;
	}

	/** The first view of this class under root. */
	static <T extends View> T first(View root, Class<T> type) {
		if (type.isInstance(root)) {
			return type.cast(root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T v = first(((ViewGroup) root).getChildAt(i), type);
				if (v != null) {
					return v;
				}
			}
		}
		return null;
	}

	/** Fills the new-card form (with the SMS code sent to the phone) and submits it. */
	void newCard(String card, String phone) {
		click(byText(page(), com.unionpay.uppay.util.ResourceIds.textPay));
		CardFormView form = (CardFormView) page();
		form.cardNumberField.getEditText().setText(card);
		form.phoneNumberField.getEditText().setText(phone);
		click(form.sendCodeButton);
		ok(dialog());
		form.securityCodeField.getEditText().setText(com.unionpay.uppay.engine.PayBridge.sentCode(phone));
		form.agreeCheckBox.setChecked(true);
		click(byText(form, com.unionpay.uppay.util.ResourceIds.confirmText));
	}

	/** Types the PIN on the plug-in's keypad, opened by touching the PIN field. */
	static void typePin(PwdInputView pwd, int... digits) {
		pwd.pwdInput.getEditText().dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 0, 0, 0));
		android.widget.PopupWindow keypad = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		for (int d : digits) {
			click(keypad.getContentView().findViewById(d));
		}
	}

	/** Presses the dialog's OK (positive) button. */
	static void ok(Dialog d) {
		click(d.findViewById(10010));
	}

	void back() {
		pay.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
		idle();
	}

	String result() {
		if (!pay.isFinishing()) {
			return null;
		}
		Intent data = shadowOf(pay).getResultIntent();
		return data.getStringExtra("pay_result");
	}

	/** Pays the order shown with a new debit card (PIN 123456), leaves the result page and hands its result to the host. */
	public String payNewCard(String card, String phone) {
		newCard(card, phone);
		typePin((PwdInputView) page(), 1, 2, 3, 4, 5, 6);
		click(byText(page(), com.unionpay.uppay.util.ResourceIds.confirmText));
		click(byText(page(), com.unionpay.uppay.util.ResourceIds.confirmText));
		shadowOf(host).receiveResult(intent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
		idle();
		return result();
	}
}
