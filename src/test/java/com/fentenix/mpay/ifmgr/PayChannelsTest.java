package com.fentenix.mpay.ifmgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.core.PayConstants;
import com.fentenix.pay.mobile.iapppaysecservice.utils.KeyFileHelper;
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
		String transId = pay.mPricingMessageResponse.getTransId();

		new KeyFileHelper(game).putString("shenzhoufu_pay_szx", "300");
		pay.gotoCharge(payType(2), pay.mBaseTab.mCurrentViewBean);
		assertNotNull(byName(screen(), "card_num"));
		pay.mBaseTab.dispatchOnBack();
		assertNotNull(findText(screen(), "收银台"));

		new KeyFileHelper(game).putString("dianka_num", "1");
		new KeyFileHelper(game).putString("dianka_0", "JUNNET#骏网一卡通");
		pay.gotoCharge(payType(8), pay.mBaseTab.mCurrentViewBean);
		assertNotNull(findText(screen(), "骏网一卡通"));
		pay.mBaseTab.dispatchOnBack();

		new KeyFileHelper(game).putString("key_bill_price_feeid", "F2:300");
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

		pay.gotoCharge(payType(1), pay.mBaseTab.mCurrentViewBean);
		await(() -> transId.equals(PayConstants.currentTransId));

		assertEquals(0, resultCode);
		assertFalse(hub.get().isFinishing());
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
