package com.belvatro.jf.sdk.push;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.belvatro.jf.sdk.push.callback.SetUserInfoCallback;
import com.belvatro.jf.sdk.push.util.PreferenceInfo;
import com.belvatro.stub.PushServer;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The push jobs against the stand-in dispatch and session server. The ticket lookup initialises GamePlus's settings,
 * so this class runs in a sandbox of its own (another instrumentation set) to leave GamePlus's tests theirs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.belvatro.stub")
public class PushJobsTest {

	private static PushServer server;
	private Application app;

	@Before
	public void setUp() throws Exception {
		if (server == null) {
			server = new PushServer();
			System.setProperty("push.dispatch.domain", server.dispatchUrl());
		}
		server.received.clear();
		server.setUserInfoCode = 0;
		app = RuntimeEnvironment.getApplication();
		Field single = SocketManage.class.getDeclaredField("socketManage");
		single.setAccessible(true);
		single.set(null, null);
	}

	@After
	public void tearDown() {
		if (PushService.socketManage != null) PushService.socketManage.clear();
	}

	/** Idles the main looper until the condition holds (at most 20 s). */
	private static boolean waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.call()) return true;
			Thread.sleep(20);
		}
		return false;
	}

	private int setUserInfo() throws Exception {
		final AtomicInteger code = new AtomicInteger(Integer.MIN_VALUE);
		PushSdkApi.setUserInfo(app, 3, "user42", "关羽", new SetUserInfoCallback() {
			public void setUserInfoCallback(int c, String msg) {
				code.set(c);
			}
		});
		assertTrue(waitFor(() -> code.get() != Integer.MIN_VALUE));
		return code.get();
	}

	/** Initializes, then binds: the first handshake only fetches the server's RSA key. */
	private void bind() throws Exception {
		PushSdkApi.initialize(app, 7, "key7");
		assertEquals(-1, setUserInfo());
		assertEquals(0, setUserInfo());
	}

	@Test
	public void initializeAndSetUserInfoBindTheUser() throws Exception {
		bind();
		assertEquals("appId=7&platform=1&sdk=2", server.dispatchQueries.poll());
		PushServer.Frame hello = server.await(1, 5, 1000);
		assertEquals("", hello.str(1) == null ? "" : hello.str(1)); // no RSA key yet
		PushServer.Frame secure = server.await(1, 5, 1000);
		assertTrue(secure.str(1).length() > 0);
		PushServer.Frame user = server.await(55605, 200, 1000);
		assertEquals(7, user.num(2));
		assertEquals("key7", user.str(3));
		assertEquals(3, user.num(34));
		assertEquals("user42", user.str(35));
		assertEquals("关羽", user.str(36));
		assertEquals(1, user.num(38));
	}

	@Test
	public void refusedBindingIsReported() throws Exception {
		bind();
		server.setUserInfoCode = 5;
		assertEquals(-1, setUserInfo());
	}

	@Test
	public void getMidStoresTheServersId() throws Exception {
		bind();
		com.belvatro.jf.sdk.push.avenue.TlvMessage msg = new com.belvatro.jf.sdk.push.avenue.TlvMessage(55605, 202);
		msg.putInt("appId", 7);
		msg.putString("ticket", "T1");
		assertTrue(PushService.socketManage.getMid(new com.belvatro.jf.sdk.push.network.Request(app, null, msg)));
		assertEquals("mid-T1", PreferenceInfo.getUserIdValue(app));
	}

	@Test
	public void startAndPingBroadcastsStartTheServiceAndAlarm() throws Exception {
		Intent other = new Intent("com.belvatro.jf.sdk.push.intent.action.PUSH_START");
		other.putExtra("PUSH_TARGET_PACKAGE", "com.other.game");
		new PushReceiver().onReceive(app, other);
		assertNull(shadowOf(app).getNextStartedService());

		new PushReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals("com.belvatro.jf.sdk.push.PushService", service.getAction());
		AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		assertEquals(120000, shadowOf(am).getNextScheduledAlarm().getIntervalMs());

		Intent ping = new Intent("com.belvatro.jf.sdk.push.intent.action.PUSH_PING");
		ping.putExtra("PUSH_TARGET_PACKAGE", app.getPackageName());
		app.sendBroadcast(ping.setPackage(app.getPackageName()));
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(shadowOf(app).getNextStartedService()); // PUSH_START_TWO restarts a dead service
	}

	@Test
	public void pushedMessageNotifiesOpensViewerClearsAndIsReported() throws Exception {
		bind();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		server.push("20240101", 4, "新活动", "内容", "{\"link\":\"http://127.0.0.1/act\",\"packageName\":\"\"}");
		PushServer.Frame ack = server.await(3, 200, 5000);
		assertEquals(0xA2, ack.magic);
		assertTrue(waitFor(() -> shadowOf(nm).getAllNotifications().size() == 1));
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		assertEquals("新活动 (1条)", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertTrue(PushFileUtil.readUrlFile(app.getPackageName()).contains("http://127.0.0.1/act"));

		// tap opens the viewer and logs the click; clear resets the counter and the stored messages
		app.sendBroadcast(shadowOf(n.contentIntent).getSavedIntent());
		shadowOf(Looper.getMainLooper()).idle();
		Intent viewer = shadowOf(app).getNextStartedActivity();
		assertEquals(PushActivity.class.getName(), viewer.getComponent().getClassName());
		assertEquals(1, PreferenceInfo.getAllMsgs(PreferenceInfo.MSG_C_SETTING, app).size());
		app.sendBroadcast(shadowOf(n.deleteIntent).getSavedIntent());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, PushFileUtil.getPushMsgCount(app, "20240101"));
		assertEquals("", PushFileUtil.readUrlFile(app.getPackageName()));

		// the log timer's broadcast sends the display and click log, cleared on success
		Intent report = new Intent("com.belvatro.jf.sdk.push.intent.action.PUSH_MSG_CLICKED");
		report.putExtra("PUSH_TARGET_PACKAGE", app.getPackageName());
		app.sendBroadcast(report.setPackage(app.getPackageName()));
		shadowOf(Looper.getMainLooper()).idle();
		PushServer.Frame log = server.await(55900, 3, 5000);
		assertEquals(7, log.num(1));
		assertTrue(log.str(9).startsWith("{\"20240101\":\""));
		assertTrue(log.str(3).startsWith("{\"20240101\":\""));
		assertTrue(waitFor(() -> PreferenceInfo.getAllMsgs(PreferenceInfo.MSG_R_SETTING, app).isEmpty()
				&& PreferenceInfo.getAllMsgs(PreferenceInfo.MSG_C_SETTING, app).isEmpty()));
	}

	@Test
	public void urlMessageTapOpensBrowserAndType5OpensViewerAtOnce() throws Exception {
		bind();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		server.push("m5", 5, "弹窗", "c", "{\"link\":\"http://127.0.0.1/pop\",\"packageName\":\"\"}");
		assertTrue(waitFor(() -> shadowOf(nm).getAllNotifications().size() == 1));
		assertEquals(PushActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		server.push("m2", 2, "链接", "c", "{\"link\":\"http://127.0.0.1/url\",\"packageName\":\"\"}");
		assertTrue(waitFor(() -> shadowOf(nm).getAllNotifications().size() == 2));
		PendingIntent tap = shadowOf(nm).getNotification(PushFileUtil.getPushMsgNId(app, "m2")).contentIntent;
		app.sendBroadcast(shadowOf(tap).getSavedIntent());
		shadowOf(Looper.getMainLooper()).idle();
		Intent browser = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://127.0.0.1/url", browser.getDataString());
	}
}
