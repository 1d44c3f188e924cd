package com.belvatro.jf.sdk.share;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.belvatro.jf.sdk.share.api.ISdgShareApi;
import com.belvatro.jf.sdk.share.service.WeiboAccessTokenUtil;
import com.belvatro.jf.sdk.share.service.activity.WeiboShareActivity;
import com.belvatro.stub.ShareServer;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The share jobs against the stand-in share server, Weibo API and WeChat SDK; the ticket comes from GamePlus's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ShareJobsTest extends com.nornetia.gameplus.GpTest {

	private static ShareServer server;
	private Activity activity;
	private boolean loggedIn = true;
	private static int phones = 30;

	@Before
	public void setUp() throws Exception {
		if (server == null) {
			server = new ShareServer();
			System.setProperty("share.server.domain", server.shareUrl());
			System.setProperty("weibo.oauth.domain", server.weiboUrl());
			System.setProperty("weibo.api.domain", server.weiboUrl());
			System.setProperty("weibo.upload.domain", server.weiboUrl());
			Map<String, String> c = new HashMap<String, String>();
			c.put("url", "http://127.0.0.1/game");
			c.put("messageType", "0");
			c.put("message", "server message");
			c.put("imageType", "1");
			c.put("titleType", "0");
			c.put("title", "server title");
			server.contents.put("s1", c);
		}
		server.requests.clear();
		server.tokenValid = true;
		WXAPIFactory.sent.clear();
		activity = act;
	}

	private static boolean waitFor(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.call()) return true;
			Thread.sleep(20);
		}
		return false;
	}

	private String request(String path) throws Exception {
		while (true) {
			String r = server.requests.poll(10, TimeUnit.SECONDS);
			if (r == null || r.startsWith(path)) return r;
		}
	}

	/** Configuration, ticket and content, then the menu. */
	private GridView openMenu(String shareId) throws Exception {
		if (loggedIn) loggedIn("134000000" + (phones++));
		Share.initialize(null);
		assertTrue(waitFor(() -> "wx-app-id".equals(Share.weixinAppKey)));
		Share.showShareWindow(activity, shareId, "title", "content", "", true);
		shadowOf(Looper.getMainLooper()).idle();
		Dialog menu = ShadowDialog.getLatestDialog();
		assertTrue(menu.isShowing());
		return (GridView) menu.findViewById(R$id.gv);
	}

	@Test
	public void initializeReadsTheKeysUnderTheirNames() throws Exception {
		Share.initialize(null);
		assertTrue(waitFor(() -> "wx-app-id".equals(Share.weixinAppKey)));
		assertEquals("weibo-app-key", Share.weiboAppKey);
		assertEquals("http://127.0.0.1/weibo/callback", Share.weiboRedirectUrl);
		assertEquals(1, Share.logoType);
		assertTrue(request("/share/queryChannelCfg").contains("appId=1007&channelId=G34&signature="));
	}

	@Test
	public void wechatShareComesBackThroughTheEntryActivityAndIsReported() throws Exception {
		GridView gv = openMenu("s1");
		String cfg = request("/share/queryShareIdCfg");
		assertTrue(cfg, cfg.matches(".*shareId=s1&ticket=\\w{32}&.*"));
		assertEquals(3, gv.getAdapter().getCount());
		gv.performItemClick(gv.getAdapter().getView(0, null, gv), 0, 0);
		assertTrue(waitFor(() -> WXAPIFactory.sent.size() == 1));
		SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.sent.get(0);
		assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
		assertEquals("server title", req.message.title);
		assertEquals("server message", req.message.description);
		assertEquals("http://127.0.0.1/game", ((WXWebpageObject) req.message.mediaObject).webpageUrl);

		// what WXEntryActivity does with WeChat's answer
		Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(activity.getPackageName() + ".wxapi.WXEntryActivity", answer.getComponent().getClassName());
		final int[] code = { -99 };
		Share.getApiInstance(activity).handleAppIntent(answer, new ISdgShareApi.HandleAppListener() {
			public void onShareCallback(int resultCode, String errMsg) {
				code[0] = resultCode;
			}

			public void onAppCallback(String extra) {
			}
		});
		assertEquals(0, code[0]);
		String report = request("/share/shareReport");
		assertTrue(report, report.contains("shareId=s1&shareTo=wx_friend&shareResult=0&message=server+message"));
	}

	@Test
	public void appMessageFromWechatGoesToOnAppCallback() throws Exception {
		Intent fromWechat = new Intent().putExtra("wx_command", 4).putExtra("wx_ext_info", "level=3");
		final String[] extra = { null };
		Share.getApiInstance(activity).handleAppIntent(fromWechat, new ISdgShareApi.HandleAppListener() {
			public void onShareCallback(int resultCode, String errMsg) {
			}

			public void onAppCallback(String e) {
				extra[0] = e;
			}
		});
		assertEquals("level=3", extra[0]);
	}

	@Test
	public void shareWithoutTicketShowsItsError() throws Exception {
		loggedIn = false;
		openMenu("s1");
		assertTrue(request("/share/queryShareIdCfg").contains("ticket=&"));
		assertTrue(waitFor(() -> ShadowToast.shownToastCount() > 0));
	}

	@Test
	public void weiboAuthorisesPostsAndClearsARejectedToken() throws Exception {
		GridView gv = openMenu("s1");
		gv.performItemClick(gv.getAdapter().getView(2, null, gv), 2, 2);
		Intent compose = shadowOf(activity).getNextStartedActivity();
		assertEquals(WeiboShareActivity.class.getName(), compose.getComponent().getClassName());
		final WeiboShareActivity weibo = Robolectric.buildActivity(WeiboShareActivity.class, compose).setup().get();
		assertTrue(waitFor(() -> "user1001".equals(((TextView) weibo.findViewById(R$id.tvSceenName)).getText().toString())));
		assertTrue(WeiboAccessTokenUtil.readAccessToken(weibo).isSessionValid());
		assertEquals("server message http://127.0.0.1/game", ((EditText) weibo.findViewById(R$id.etEdit)).getText().toString());

		weibo.findViewById(R$id.btnSend).performClick();
		String post = request("/weibo/2/statuses/update.json");
		assertTrue(post, post.contains("status=server+message+http"));
		assertTrue(waitFor(() -> weibo.isFinishing()));
		assertTrue(request("/share/shareReport").contains("shareTo=weibo&shareResult=0"));

		final WeiboShareActivity again = Robolectric.buildActivity(WeiboShareActivity.class, compose).setup().get();
		server.tokenValid = false;
		again.findViewById(R$id.btnSend).performClick();
		assertTrue(waitFor(() -> !WeiboAccessTokenUtil.readAccessToken(again).isSessionValid()));
	}
}
