package com.fentenix.mpay.ifmgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.EditText;

import com.fentenix.mpay.tools.PayRequest;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.utils.KeyFileHelper;
import com.fentenix.pay.mobile.protocol.model.ChargeType;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CashierFlowTest extends CashierTestBase {

	@Test
	public void startPayShowsTheMainScreenAndBackCancels() throws Exception {
		final PayActivity pay = startPay(300);
		await(() -> pay.mBaseTab != null);
		assertNotNull(findText(screen(), "收银台"));
		assertNotNull(findText(screen(), "wares 300001"));

		hub.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("您确定要退出支付吗?", dialogMessage());
		confirmDialog();
		assertEquals(1003, resultCode);
		assertTrue(hub.get().isFinishing());
	}

	@Test
	public void walletWithTooLittleBalanceOffersATopUp() throws Exception {
		final PayActivity pay = startPay(300);
		await(() -> pay.mBaseTab != null);
		pay.gotoCharge(payType(7, "爱贝币"), pay.mBaseTab.mCurrentViewBean);
		assertEquals("您的爱贝币余额不足, 请先充值", dialogMessage());
		assertEquals(0, resultCode);
	}

	static ChargeType payType(int type, String name) throws Exception {
		ChargeType t = new ChargeType();
		t.parse(new JSONObject().put("PayType", type).put("PayName", name).put("Rate", 100));
		return t;
	}

	/** pays with a 神州付 card (denominations from the config); the stand-in answers unpaid unless the test paid */
	private void cardPay(boolean paid) throws Exception {
		final PayActivity pay = startPay(300);
		await(() -> pay.mBaseTab != null);
		new KeyFileHelper(game).putString("shenzhoufu_pay_szx", "300#500");
		pay.gotoCharge(payType(2, "神州付"), pay.mBaseTab.mCurrentViewBean);
		((EditText) byName(byName(screen(), "card_num"), "et")).setText("1234567890");
		((EditText) byName(byName(screen(), "card_pwd"), "et")).setText("12345678");
		if (paid) {
			server.pay(pay.mPricingMessageResponse.getTransId());
		}
		byName(screen(), "pay_btn").performClick();
		await(() -> resultCode != 0);
	}

	@Test
	public void unpaidCardPayEndsWith1002() throws Exception {
		cardPay(false);
		assertEquals(1002, resultCode);
	}

	@Test
	public void paidOrderEndsWith1001AndASignTheGameAccepts() throws Exception {
		cardPay(true);
		assertEquals(1001, resultCode);
		assertTrue(PayRequest.isLegalSign(resultSign, appKey));
	}
}
