package com.fentenix.mpay.ifmgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.telephony.SmsManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.fentenix.openid.IpayAccountApi;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DcStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Register, forgot password and change password against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest extends CashierTestBase {

	private boolean registered;

	private PayActivity openCashier() throws Exception {
		final PayActivity pay = startPay(300);
		await(() -> pay.mBaseTab != null);
		return pay;
	}

	private static void type(View root, String idName, String text) {
		((EditText) byName(root, idName)).setText(text);
	}

	private static String lastSms() {
		return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText();
	}

	@Test
	public void registerByPhoneAndByUserName() throws Exception {
		final PayActivity pay = openCashier();
		IpayAccountApi.getInstance().RegisterUI4PayHub(hub.get(), pay.WaresId, () -> registered = true, true);
		type(screen(), "pay_pwd", "secret01");
		byName(screen(), "submit").performClick();
		assertTrue(lastSms().contains("#REG#" + pay.TOKEN_ID + "#"));
		await(() -> registered);
		assertTrue(pay.IFACTIVE);
		DcStore.getInstance().load(pay.mActivity);
		assertTrue(String.valueOf(DcStore.getInstance().userDc), String.valueOf(DcStore.getInstance().userDc).contains("|DC"));

		registered = false;
		IpayAccountApi.getInstance().RegisterUI4PayHub(hub.get(), pay.WaresId, () -> registered = true, true);
		View name = byName(screen(), "pay_username");
		ViewGroup form = (ViewGroup) name.getParent();
		type(form, "pay_username", "player01");
		type(form, "pay_pwd", "secret01");
		byName(form, "submit").performClick();
		await(() -> registered);
		assertEquals("player01", pay.LOGINNAME);
		DcStore.getInstance().load(pay.mActivity);
		assertTrue(DcStore.getInstance().userDc.endsWith("|DCplayer01"));
		assertEquals("player01", openCashier().mOpenUserName);
	}

	@Test
	public void changeAndForgotPassword() throws Exception {
		final PayActivity pay = openCashier();
		pay.IFACTIVE = true;
		pay.LOGINNAME = "player01";
		byName(screen(), "account").performClick();
		type(screen(), "pay_old_pwd", "secret01");
		type(screen(), "pay_new_pwd", "secret02");
		type(screen(), "pay_confirm_pwd", "secret02");
		byName(screen(), "submit").performClick();
		await(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast()));
		ShadowToast.reset();

		byName(screen(), "account").performClick();
		byName(screen(), "tab_2").dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		findText(screen(), "忘记密码").performClick();
		type(screen(), "pay_pwd", "secret03");
		byName(screen(), "submit").performClick();
		assertTrue(lastSms().contains("#RESETPWD#" + pay.TOKEN_ID + "#"));
		await(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast()));
	}
}
