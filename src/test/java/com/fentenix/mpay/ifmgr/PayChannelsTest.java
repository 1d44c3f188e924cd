package com.fentenix.mpay.ifmgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alipay.stub.AlipayClient;
import com.fentenix.fastpay.stub.FastPayServer;
import com.fentenix.oneclickpay.OneClickPayTest;
import com.fentenix.oneclickpay.YPUnbindCardActivity;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.core.PayConstants;
import com.fentenix.pay.mobile.protocol.model.ChargeType;
import com.mokredit.payment.MktPayment;
import com.umpay.creditcard.android.UmpayActivity;
import com.unionpay.uppay.engine.PayBridge;
import com.unionpay.uppay.view.PayRun;
import com.unionpay.upomp.bypay.activity.SplashActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Each pay type opens its screen or channel; the channels' stand-ins answer unpaid and the cashier stays open. */
@RunWith(RobolectricTestRunner.class)
public class PayChannelsTest extends CashierTestBase {

	private PayActivity pay;

	static ChargeType payType(int type) throws Exception {
		ChargeType t = new ChargeType();
		t.parse(new JSONObject().put("PayType", type).put("PayName", "t" + type).put("Rate", 100));
		return t;
	}

	/** the pay type's channel screen, as the cashier starts it */
	private Intent channel(int type) throws Exception {
		pay.gotoCharge(payType(type), pay.mBaseTab.mCurrentViewBean);
		final ShadowActivity host = shadowOf(hub.get());
		final ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
		await(() -> { // plain starts (not for a result) are not channels
			started[0] = host.getNextStartedActivityForResult();
			return started[0] != null && started[0].requestCode >= 0;
		});
		return started[0].intent;
	}

	/** the channel's screen runs and its answer comes back to the cashier */
	private Class<?> runChannel(int type) throws Exception {
		Intent started = channel(type);
		Class<?> screen = Class.forName(started.getComponent().getClassName());
		Activity channel = Robolectric.buildActivity((Class<? extends Activity>) screen, started).setup().get();
		shadowOf(hub.get()).receiveResult(started, shadowOf(channel).getResultCode(), shadowOf(channel).getResultIntent());
		return screen;
	}

	@Test
	public void eachPayTypeOpensItsScreenAndChannelsAnswerUnpaid() throws Exception {
		pay = startPay(300);
		await(() -> pay.mBaseTab != null);
		awaitConfig();

		pay.gotoCharge(payType(2), pay.mBaseTab.mCurrentViewBean);
		assertNotNull(byName(screen(), "card_num"));
		pay.mBaseTab.dispatchOnBack();
		assertNotNull(findText(screen(), "收银台"));

		pay.gotoCharge(payType(8), pay.mBaseTab.mCurrentViewBean);
		assertNotNull(findText(screen(), "骏网一卡通"));
		pay.mBaseTab.dispatchOnBack();

		pay.gotoCharge(payType(20), pay.mBaseTab.mCurrentViewBean);
		assertNotNull(findText(screen(), "t20"));
		assertNotNull(byName(screen(), "pay_charge_btn"));
		pay.mBaseTab.back2Top();

		assertEquals(SplashActivity.class, runChannel(13));
		assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
		assertEquals(MktPayment.class, runChannel(25));
		assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
		assertEquals(UmpayActivity.class, runChannel(16));
		assertEquals(com.unionpay.uppay.PayActivity.class, runChannel(26));

		assertEquals(0, resultCode);
		assertFalse(hub.get().isFinishing());
	}

	/** Alipay from the full list: the order reaches the client stand-in; unpaid keeps the cashier open, paid ends 1001 */
	@Test
	public void alipayHandsTheOrderToItsClient() throws Exception {
		pay = startPay(300);
		await(() -> pay.mBaseTab != null);
		String transId = pay.mPricingMessageResponse.getTransId();
		byName(screen(), "more_pay").performClick();
		findText(screen(), "支付宝").performClick();
		await(() -> transId.equals(PayConstants.currentTransId));
		assertTrue(AlipayClient.lastOrder().contains("trans_id=\"" + transId + "\"&amount=\"300\""));
		assertEquals(0, resultCode);

		AlipayClient.setPaid(true);
		try {
			findText(screen(), "支付宝").performClick();
			await(() -> resultCode != 0);
		} finally {
			AlipayClient.setPaid(false);
		}
		assertEquals(1001, resultCode);
	}

	/** the one-click button: the pay stand-in places the order (27), the form pays it on the fast-pay stand-in */
	@Test
	public void oneClickButtonOpensTheFormAndEndsThePay() throws Exception {
		FastPayServer fastPay = new FastPayServer(0);
		System.setProperty("fastpay.server", fastPay.url());
		try {
			pay = startPay(300);
			await(() -> pay.mBaseTab != null);
			String transId = pay.mPricingMessageResponse.getTransId();
			fastPay.addOrder("O" + transId, 240, "6225880012345678", "招商银行", 2);

			YPUnbindCardActivity form = oneClickForm();
			assertEquals("支付金额：2.40元", OneClickPayTest.view(form, "pay_amount").getText().toString());
			payOn(form);
			await(() -> "一键支付失败:unpaid".equals(ShadowToast.getTextOfLatestToast()));
			assertEquals(transId, PayConstants.currentTransId);
			assertEquals(0, resultCode);

			form = oneClickForm();
			form.onBackPressed();
			confirmDialog();
			assertEquals("取消支付", ShadowToast.getTextOfLatestToast());

			fastPay.setPaid(true);
			server.pay(transId);
			payOn(oneClickForm());
			await(() -> resultCode != 0);
			assertEquals(1001, resultCode);
		} finally {
			fastPay.stop();
			System.clearProperty("fastpay.server");
		}
	}

	/** clicks the one-click button, confirms the price and returns the card form it opens */
	private YPUnbindCardActivity oneClickForm() throws Exception {
		byName(screen(), "pay_btn").performClick();
		assertEquals("您将支付2.4元,请确认.", dialogMessage());
		confirmDialog();
		final ShadowActivity host = shadowOf(hub.get());
		final Intent[] started = new Intent[1];
		await(() -> (started[0] = host.getNextStartedActivity()) != null);
		return Robolectric.buildActivity(YPUnbindCardActivity.class, started[0]).setup().get();
	}

	private static void payOn(YPUnbindCardActivity form) {
		OneClickPayTest.fill(form, "13800138000");
		OneClickPayTest.view(form, "payButton").performClick();
	}

	/** phone-bill types are offered when the served config has their prices */
	@Test
	public void phoneBillTypesFollowTheConfig() throws Exception {
		pay = startPay(300);
		await(() -> pay.mBaseTab != null);
		awaitConfig();
		byName(screen(), "more_pay").performClick();
		assertNotNull(findText(screen(), "华迅支付"));
		assertNotNull(findText(screen(), "话费支付"));
	}

	/** UnionPay opens the plug-in on the cashier's order; unpaid the cashier stays, paid the game gets 1001 */
	@Test
	public void unionPayPaysTheCashiersOrder() throws Exception {
		PayBridge.reset();
		pay = startPay(300);
		await(() -> pay.mBaseTab != null);
		String tn = "S" + pay.mPricingMessageResponse.getTransId(), card = "6222021234567890128", phone = "13800138000";
		PayRun run = new PayRun(hub.get(), channel(26));
		assertTrue(PayRun.contains(run.page(), tn) && PayRun.contains(run.page(), "3.00元"));
		assertEquals("fail", run.payNewCard(card, phone));
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		assertEquals(0, resultCode);

		PayBridge.setPaid(true);
		assertEquals("success", new PayRun(hub.get(), channel(26)).payNewCard(card, phone));
		assertEquals(1001, resultCode);
	}

	/** a game card needs at least 1 yuan: below it only Alipay and one-click pay are offered */
	@Test
	public void payTypesFollowThePrice() throws Exception {
		pay = startPay(50);
		await(() -> pay.mBaseTab != null);
		assertEquals("[1, 27]", types());
		byName(screen(), "more_pay").performClick();
		assertNotNull(findText(screen(), "支付宝"));
		assertNull(findText(screen(), "点卡"));
	}

	private String types() {
		java.util.List<Integer> ids = new java.util.ArrayList<Integer>();
		for (Object t : pay.payTypeList) {
			ids.add(((ChargeType) t).getTypeId());
		}
		return ids.toString();
	}
}
