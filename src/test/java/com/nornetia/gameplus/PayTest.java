package com.nornetia.gameplus;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.telephony.SmsManager;
import android.webkit.WebView;

import com.nornetia.gameplus.impl.LoginDialog;
import com.nornetia.gameplus.impl.PayActivity;
import com.nornetia.gameplus.model.LoginInfoModel;

import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 支付页面（WebView + 只对支付页主机开放的 gameplus 桥），运营商计费替身不成交，支付状态回调 PayCallback。 */
@RunWith(RobolectricTestRunner.class)
public class PayTest extends GpTest {

	/** 发起支付，打开 PayActivity，返回它载入的支付页地址 */
	PayActivity openPay(Recorder rec) throws Exception {
		GamePlus.my_payInGame(act, "order12345", "1", "p0001", "extendstr", rec);
		Intent intent = shadowOf(act).getNextStartedActivity();
		assertEquals(PayActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(PayActivity.class, intent).setup().get();
	}

	static WebView web(PayActivity pay) throws Exception {
		java.lang.reflect.Field f = PayActivity.class.getDeclaredField("mWebView");
		f.setAccessible(true);
		return (WebView) f.get(pay);
	}

	static String loadedUrl(final PayActivity pay) throws Exception {
		final WebView web = web(pay);
		return await(new Callable<String>() {
			public String call() { return shadowOf(web).getLastLoadedUrl(); }
		});
	}

	@Test
	public void paymentPageOpensAndEndsUnpaid() throws Exception {
		GamePlus.my_payInGame(act, "order0", "1", "p0001", "", new Recorder());
		LoginUiTest.awaitToast("请您先登录。");

		loggedIn("13300000001");
		Recorder rec = new Recorder();
		PayActivity pay = openPay(rec);
		String url = loadedUrl(pay);
		assertTrue(url, url.startsWith(server.url() + "/v1/pay/entrance?cipher="));
		InputStream in = new URL(url).openStream();
		String page = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		in.close();
		assertTrue(page, page.contains("window.gameplus.closeWindow()"));
		Map<String, String> order = server.orders.get(server.orders.size() - 1);
		assertEquals("order12345", order.get("orderid"));
		assertEquals("G34", order.get("channel"));

		WebView web = web(pay);
		shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
		assertEquals("1", pay.sendSms("10658888", "PAY order12345"));
		assertEquals("10658888", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
		shadowOf(web).getWebViewClient().onPageStarted(web, "http://other.example/linked", null);
		assertEquals("0", pay.sendSms("10659999", "other"));
		assertEquals("10658888", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());

		pay.aiyouxiSmsPay("6", "order12345", "1");
		LoginUiTest.awaitToast("您不是电信用户，无法使用此类支付方式。");
		pay.mmPay("mm", "key", "code", "6", "order12345");
		pay.closeWindow();
		Result r = rec.await();
		assertEquals(-2, r.code);
		assertEquals("order12345", r.data.get("orderid"));
	}

	@Test
	public void paidStatusEndsWithSuccess() throws Exception {
		loggedIn("13300000002");
		server.setPaid(true);
		try {
			Recorder rec = new Recorder();
			PayActivity pay = openPay(rec);
			loadedUrl(pay);
			pay.closeWindow();
			Result r = rec.await();
			assertEquals(0, r.code);
			assertEquals("支付成功", r.message);
		} finally {
			server.setPaid(false);
		}
	}

	@Test
	public void guestIsAskedToUpgradeBeforePaying() throws Exception {
		loggedIn("13300000003");
		LoginInfoModel guest = new LoginInfoModel();
		guest.setGuestid("G7");
		GamePlus.setLoginInfo(act, null);
		GamePlus.setLoginInfo(act, guest);
		GamePlus.my_payInGame(act, "order1", "1", "p0001", "", new Recorder());
		LoginDialog d = LoginUiTest.openDialog();
		assertNotNull(view(d, "gl_text_loginfor_upgrade_message"));
		assertNull(shadowOf(act).getNextStartedActivity());
	}
}
