package com.selrovan.usersdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class CenterTest extends YyhTestBase {

	private boolean loggedOut;

	private void logIn() {
		Account a = new Account();
		a.userName = "bob";
		AccountManager.currentUser = a;
	}

	private YYHAccountCenter openCenter(Activity host, int startPage) {
		YYHToolBar toolBar = new YYHToolBar(host, 3, 0, 1, false, () -> loggedOut = true);
		toolBar.openCenter();
		Intent intent = shadowOf(host).getNextStartedActivity().putExtra("startPage", startPage);
		YYHAccountCenter center = Robolectric.buildActivity(YYHAccountCenter.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return center;
	}

	private static void pull(ZCListView list, float y, int action) {
		list.onTouchEvent(MotionEvent.obtain(0, 0, action, 10, y, 0));
	}

	@Test
	public void centerClosesWhenNobodyIsLoggedIn() {
		YYHAccountCenter center = openCenter(host(), 0);
		assertTrue(center.isFinishing());
		assertEquals("您尚未登录", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void activitiesTabLoadsPagesFromServer() throws Exception {
		for (int i = 0; i < 12; i++) {
			server.addActive("活动" + i, "http://127.0.0.1/a" + i);
		}
		logIn();
		YYHAccountCenter center = openCenter(host(), 1);
		FragCenterActivePage page = center.activePage;
		await(() -> page.itemCount == 10);
		assertEquals(View.VISIBLE, page.listView.getVisibility());
		assertFalse(page.lastPage);

		page.moreButton.performClick();
		await(() -> page.itemCount == 12);
		assertTrue(page.lastPage);
		assertEquals(0, page.listView.getFooterViewsCount());

		server.addActive("活动12", "http://127.0.0.1/a12");
		pull(page.listView, 0, MotionEvent.ACTION_DOWN);
		for (int y : new int[] { 100, 200, 300, 3000 }) {
			pull(page.listView, y, MotionEvent.ACTION_MOVE);
		}
		pull(page.listView, 3000, MotionEvent.ACTION_UP);
		assertTrue(page.refreshing);
		await(() -> !page.loading);
		assertEquals(10, page.itemCount);
		assertEquals("活动0", ((org.json.JSONObject) page.actives.get(0)).getString("title"));
		assertEquals(1, page.listView.getFooterViewsCount());
		page.moreButton.performClick();
		await(() -> page.itemCount == 13);

		center.getSupportFragmentManager().beginTransaction().detach(page).commit();
		center.getSupportFragmentManager().executePendingTransactions();
		center.getSupportFragmentManager().beginTransaction().attach(page).commit();
		center.getSupportFragmentManager().executePendingTransactions();
		assertEquals(View.VISIBLE, page.listView.getVisibility());
		assertEquals(13, page.listView.getCount() - page.listView.getHeaderViewsCount());
	}

	@Test
	public void toolbarOpensCenterAndLogoutNotifiesGame() throws Exception {
		logIn();
		Activity host = host();
		YYHToolBar toolBar = new YYHToolBar(host, 3, 0, 1, false, () -> loggedOut = true);
		toolBar.show();
		assertTrue(toolBar.icon.getParent() == host.getWindow().getDecorView());
		toolBar.hide();
		assertEquals(View.GONE, toolBar.icon.getVisibility());
		toolBar.show();
		toolBar.icon.performClick();
		Intent intent = shadowOf(host).getNextStartedActivity();
		assertEquals(YYHAccountCenter.class.getName(), intent.getComponent().getClassName());

		YYHAccountCenter center = Robolectric.buildActivity(YYHAccountCenter.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup wrapper = (ViewGroup) ((FragCenterFirstPage) center.fragments.get(0)).getView();
		((Button) ((ViewGroup) wrapper.getChildAt(0)).getChildAt(1)).performClick();
		assertTrue(loggedOut);
		assertFalse(AccountManager.isLogin(center));
		assertTrue(center.isFinishing());
	}

	@Test
	public void tabsSwitchPagesAndFeaturedLoadsApps() throws Exception {
		server.addApp("应用A", "http://127.0.0.1/a.apk");
		logIn();
		YYHAccountCenter center = openCenter(host(), 0);
		view(center, "yyh_center_tv_jingpin").performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, center.viewPager.getCurrentItem());
		await(() -> center.mainFeaturePage.apps.size() == 1);
		view(center, "yyh_center_tv_about").performClick();
		shadowOf(Looper.getMainLooper()).idle();
		FragCenterAboutPage about = (FragCenterAboutPage) center.fragments.get(4);
		assertEquals("https://www.appstore.example/usersdk/waiter/", shadowOf(about.webView).getLastLoadedUrl());
	}
}
