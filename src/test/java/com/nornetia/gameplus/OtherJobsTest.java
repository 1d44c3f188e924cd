package com.nornetia.gameplus;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.nornetia.gameplus.exception.GamePlusExceptionHandler;
import com.nornetia.gameplus.impl.LoadingActivity;
import com.nornetia.gameplus.impl.LoginDialog;
import com.nornetia.gameplus.impl.LoginUI;
import com.nornetia.gameplus.impl.Unity3d;
import com.nornetia.gameplus.impl.Unity3dWrapper;
import com.nornetia.gameplus.model.LoginInfoModel;
import com.nornetia.gameplus.util.ResourceUtil;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** 首次登录界面、Unity 桥、崩溃报告、演示界面。 */
@RunWith(RobolectricTestRunner.class)
public class OtherJobsTest extends GpTest {

	@Test
	public void loadingActivityAutoLogsInStoredAccount() throws Exception {
		LoginInfoModel user = loggedIn("13200000001");
		GamePlus.resetSecureKey();
		Recorder rec = new Recorder();
		LoginUI.callback = rec;
		LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		assertEquals(user.getUserid(), rec.await().data.get("userid"));
		assertTrue(loading.isFinishing());
	}

	@Test
	public void loadingActivityShowsAgreementAndRequiresIt() throws Exception {
		LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		loading.findViewById(ResourceUtil.getId(loading, "gl_text_agreement")).performClick();
		Dialog agreement = ShadowDialog.getLatestDialog();
		WebView web = (WebView) view(agreement, "gl_web_agreement");
		assertEquals("file:///android_asset/agreement.html", shadowOf(web).getLastLoadedUrl());
		assertTrue(new java.util.Scanner(loading.getAssets().open("agreement.html"), "UTF-8").useDelimiter("\\A").next().contains("用户协议"));
		click(agreement, "gl_button_close");

		((CheckBox) loading.findViewById(ResourceUtil.getId(loading, "gl_check_agreement"))).setChecked(false);
		loading.findViewById(ResourceUtil.getId(loading, "gl_btn_login_gplus")).performClick();
		LoginUiTest.awaitToast("请先同意用户协议");
		((CheckBox) loading.findViewById(ResourceUtil.getId(loading, "gl_check_agreement"))).setChecked(true);
		loading.findViewById(ResourceUtil.getId(loading, "gl_btn_login_gplus")).performClick();
		assertTrue(LoginUiTest.openDialog().isShowing());
	}

	@Test
	public void unityBridgeRunsJobsWithoutUnityPlayer() throws Exception {
		final LoginInfoModel user = loggedIn("13200000002");
		Unity3d.setGameArea(act, "9");
		await(new Callable<Boolean>() {
			public Boolean call() {
				for (Map<String, String> a : server.loginAreas) if (user.getUserid().equals(a.get("userid")) && "9".equals(a.get("area"))) return true;
				return false;
			}
		});
		GamePlus.setLoginInfo(act, null);
		Unity3d.login(act, "GameObject");
		assertEquals("GameObject", Unity3dWrapper.unityMessageReceiver);
		assertTrue(LoginUiTest.openDialog() instanceof LoginDialog);
	}

	@Test
	public void crashIsReportedOnceThenHandedOn() throws Exception {
		final AtomicReference<Throwable> handedOn = new AtomicReference<Throwable>();
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			public void uncaughtException(Thread t, Throwable e) { handedOn.set(e); }
		});
		IllegalStateException boom = new IllegalStateException("boom");
		new GamePlusExceptionHandler(act).uncaughtException(Thread.currentThread(), boom);
		assertSame(boom, handedOn.get());
		Map<String, String> report = await(new Callable<Map<String, String>>() {
			public Map<String, String> call() { return server.crashReports.isEmpty() ? null : server.crashReports.get(0); }
		});
		assertTrue(report.get("error_info").startsWith("boom"));
		assertEquals("3.0.3.4", report.get("sdk_version"));
		assertEquals(DEVICE, report.get("deviceid"));
	}

	@Test
	public void demoButtonsRunTheJobs() throws Exception {
		ActivityController<DemoActivity> c = Robolectric.buildActivity(DemoActivity.class).setup();
		DemoActivity demo = c.get();
		assertEquals("1007", GamePlus.getAppId());
		demo.findViewById(ResourceUtil.getId(demo, "gl_btn_getDeviceId")).performClick();
		LoginUiTest.awaitToast(DEVICE);
		demo.findViewById(ResourceUtil.getId(demo, "gl_btn_getproductconfig")).performClick();
		await(new Callable<Boolean>() {
			public Boolean call() {
				CharSequence t = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
				return t != null && t.toString().contains("p0001");
			}
		});
		demo.findViewById(ResourceUtil.getId(demo, "gl_btn_login")).performClick();
		assertTrue(LoginUiTest.openDialog().isShowing());
	}
}
