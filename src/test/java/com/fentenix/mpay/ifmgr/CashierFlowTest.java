package com.fentenix.mpay.ifmgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.KeyEvent;

import com.fentenix.mpay.tools.PayRequest;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResources;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DcStore;
import com.fentenix.pay.mobile.iapppaysecservice.utils.KeyFileHelper;
import com.fentenix.pay.mobile.protocol.model.ChargeType;
import com.selrovan.usersdk.YYHLoginDialogActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CashierFlowTest extends CashierTestBase {

	@Test
	public void startPayShowsTheMainScreenAndBackCancels() throws Exception {
		final PayActivity pay = startPay(300);
		await(() -> pay.mBaseTab != null);
		assertNotNull(findText(screen(), "收银台"));
		assertNotNull(findText(screen(), "wares 300001"));
		byName(byName(screen(), "titlebar"), "pay_logo").performLongClick();
		assertTrue(dialogMessage().startsWith("V3.2.72_"));

		hub.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("您确定要退出支付吗?", dialogMessage());
		confirmDialog();
		assertEquals(1003, resultCode);
		assertTrue(hub.get().isFinishing());
	}

	/** 爱贝币: too little balance offers a top-up; with enough, the wallet pay is refused until the order is paid */
	@Test
	public void walletPaysWithEnoughBalanceOnceTheOrderIsPaid() throws Exception {
		final PayActivity pay = startPay(300);
		await(() -> pay.mBaseTab != null);
		pay.gotoCharge(payType(7, "爱贝币"), pay.mBaseTab.mCurrentViewBean);
		assertEquals("您的爱贝币余额不足, 请先充值", dialogMessage());

		pay.setmBalance(500); // as a top-up leaves it
		pay.gotoCharge(payType(7, "爱贝币"), pay.mBaseTab.mCurrentViewBean);
		await(() -> !dialogMessage().startsWith("您的爱贝币"));
		assertEquals(0, resultCode);
		server.pay(pay.mPricingMessageResponse.getTransId());
		pay.gotoCharge(payType(7, "爱贝币"), pay.mBaseTab.mCurrentViewBean);
		await(() -> resultCode != 0);
		assertEquals(1001, resultCode);
	}

	@Test
	public void loginLinkOpensTheYyhLoginAndPricesAgainAfterIt() throws Exception {
		final PayActivity pay = startPay(300);
		await(() -> pay.mBaseTab != null);
		byName(screen(), "account").performClick();
		assertEquals(YYHLoginDialogActivity.class.getName(),
				shadowOf(hub.get()).getNextStartedActivity().getComponent().getClassName());
		pay.mPricingMessageResponse = null;
		YYHLoginDialogActivity.mCallBack.onLoginSuccess(hub.get(), null);
		await(() -> pay.mPricingMessageResponse != null);
		assertTrue(!pay.IFACTIVE);
	}

	static ChargeType payType(int type, String name) throws Exception {
		return payType(type, name, 100);
	}

	static ChargeType payType(int type, String name, int rate) throws Exception {
		ChargeType t = new ChargeType();
		t.parse(new JSONObject().put("PayType", type).put("PayName", name).put("Rate", rate));
		return t;
	}

	@Test
	public void surchargeIsConfirmedBeforeThePayTypeOpens() throws Exception {
		final PayActivity pay = startPay(300);
		await(() -> pay.mBaseTab != null);
		awaitConfig();
		pay.gotoCharge(payType(2, "神州付", 150), pay.mBaseTab.mCurrentViewBean);
		assertEquals(450, pay.mFinalPrice);
		assertTrue(dialogMessage().startsWith("您将支付4.5元"));
		assertNull(byName(screen(), "card_num"));
		confirmDialog();
		assertNotNull(byName(screen(), "card_num"));
	}

	@Test
	public void boughtOutWaresSkipPayment() throws Exception {
		DcStore.getInstance().keySeq = 1;
		DcStore.getInstance().save(game);
		KeyFileHelper fee = new KeyFileHelper(game, "pay_feefile");
		fee.putSecureString("local_cache_flag", "local_cache_flag");
		fee.putSecureString(PayActivity.KEY_NULL_USER, PayActivity.KEY_NULL_USER);
		fee.putSecureString("|300001|1", "5|0||0|2026121100");
		startPay(300);
		Dialog free = ShadowDialog.getLatestDialog();
		assertNotNull(findText(free.getWindow().getDecorView(), "您已经买断该业务，本次消费无需再支付！"));
		free.findViewById(StringResources.getId("btn_sure")).performClick();
		assertEquals(1001, resultCode);
	}

	/** pays with a 点卡 from 更多支付 (card types from the served config); the stand-in answers unpaid unless the test paid */
	private void cardPay(boolean paid) throws Exception {
		final PayActivity pay = startPay(300);
		await(() -> pay.mBaseTab != null);
		payByCard(pay, paid);
		await(() -> resultCode != 0);
	}

	@Test
	public void aFailedSessionEndsInPayFail() throws Exception {
		server.tamper = true;
		startPay(300);
		await(() -> resultCode != 0);
		assertEquals(1002, resultCode);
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
