package com.selrovan.usersdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.List;

public class ScreensTest extends YyhTestBase {

	private boolean animOver;

	@Test
	public void splashShowsForGivenTimeThenCallsBack() {
		Activity host = host();
		AccountManager.openYYHSplash(host, 1, 3000L, () -> animOver = true);
		Dialog splash = ShadowDialog.getLatestDialog();
		assertTrue(splash.isShowing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
		assertFalse(animOver);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertTrue(animOver);
		assertFalse(splash.isShowing());
	}

	/** The personal-letter panels that WindowManager holds. */
	private List<View> panels(Activity host) {
		WindowManager wm = (WindowManager) host.getSystemService(Context.WINDOW_SERVICE);
		List<View> panels = new java.util.ArrayList<>();
		for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
			if (v.findViewById(Res.g("id", "yyh_personletter_close")) != null) {
				panels.add(v);
			}
		}
		return panels;
	}

	@Test
	public void serverNoticesShowAsDialogAndPersonalPanel() throws Exception {
		server.addNotice("normal", "维护公告", "今晚维护", "", "");
		server.addNotice("personal", "", "您有一封私信", "查看详情", "http://127.0.0.1/letter");
		Activity host = host();
		ActiveApi.attach(host, null);
		ActiveApi.start();
		await(() -> ShadowDialog.getLatestDialog() instanceof NormalNotificationDialog && panels(host).size() == 1);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("维护公告", ((TextView) dialog.findViewById(Res.g("id", "yyh_tvtitle"))).getText().toString());
		View panel = panels(host).get(0);
		assertEquals("您有一封私信", ((TextView) view(panel, "yyh_personnal_msg")).getText().toString());

		view(panel, "yyh_tvmore").performClick();
		Intent web = shadowOf(host).getNextStartedActivity();
		assertEquals(YYHWebviewActivity.class.getName(), web.getComponent().getClassName());
		assertEquals(0, panels(host).size());
	}

	/** Attaches ActiveApi to the host, as the game does, and has it fetch notices of a kind. */
	private static Activity noticesOn(Activity host, String kind) {
		ActiveApi.attach(host, null);
		ActiveApi.requestNotices(kind);
		return host;
	}

	@Test
	public void noMoreAlertStopsPersonalLetters() throws Exception {
		server.addNotice("personal", "", "私信", "更多", "http://127.0.0.1/letter");
		Activity host = noticesOn(host(), "personal");
		await(() -> panels(host).size() == 1);
		View panel = panels(host).get(0);
		((CheckBox) view(panel, "yyh_cbnomorealert")).setChecked(true);
		view(panel, "yyh_personletter_close").performClick();
		assertEquals(0, panels(host).size());

		server.addNotice("normal", "公告", "内容", "", "");
		ActiveApi.requestNotices("");
		await(() -> ShadowDialog.getLatestDialog() instanceof NormalNotificationDialog);
		assertEquals(0, panels(host).size());
	}

	@Test
	public void noMoreAlertStopsNormalNotices() throws Exception {
		server.addNotice("normal", "维护公告", "今晚维护", "", "");
		Activity host = noticesOn(host(), "");
		await(() -> ShadowDialog.getLatestDialog() instanceof NormalNotificationDialog);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((CheckBox) dialog.findViewById(Res.g("id", "yyh_ckbnomorealert"))).setChecked(true);
		dialog.findViewById(Res.g("id", "yyh_btnknown")).performClick();

		server.addNotice("personal", "", "私信", "更多", "http://127.0.0.1/letter");
		ActiveApi.requestNotices("");
		await(() -> panels(host).size() == 1);
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void webPageLoadsTheUrlItsStarterPasses() {
		Activity host = host();
		SdkHelper.openWebPage(host, "http://127.0.0.1/page?a=1&b=二");
		Intent intent = shadowOf(host).getNextStartedActivity();
		YYHWebviewActivity page = Robolectric.buildActivity(YYHWebviewActivity.class, intent).setup().get();
		WebView web = (WebView) view(page, "yyh_activity_webview");
		assertEquals("http://127.0.0.1/page?a=1&b=二", shadowOf(web).getLastLoadedUrl());
		view(page, "yyh_header_back_btn").performClick();
		assertTrue(page.isFinishing());

		YYHWebviewActivity empty = Robolectric.buildActivity(YYHWebviewActivity.class).create().get();
		assertTrue(empty.isFinishing());
	}

	@Test
	public void demoRunsSplashLoginToolbarAndNotices() throws Exception {
		server.addNotice("normal", "公告", "内容", "", "");
		YYHMainActivity demo = Robolectric.buildActivity(YYHMainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		assertEquals(YYHLoginDialogActivity.class.getName(),
				shadowOf(demo).getNextStartedActivity().getComponent().getClassName());
		assertEquals(View.VISIBLE, demo.toolBar.icon.getVisibility());

		LinearLayout buttons = (LinearLayout) view(demo, "yyh_container");
		buttons.getChildAt(1).performClick();
		assertEquals(View.GONE, demo.toolBar.icon.getVisibility());
		assertEquals(View.VISIBLE, buttons.getChildAt(2).getVisibility());
		buttons.getChildAt(2).performClick();
		assertEquals(View.VISIBLE, demo.toolBar.icon.getVisibility());

		buttons.getChildAt(0).performClick();
		assertEquals(YYHAccountCenter.class.getName(),
				shadowOf(demo).getNextStartedActivity().getComponent().getClassName());
		buttons.getChildAt(3).performClick();
		await(() -> ShadowDialog.getLatestDialog() instanceof NormalNotificationDialog);
	}
}
