package com.nornetia.gameplus.upgrade;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;

import com.nornetia.gameplus.stub.GamePlusServer;
import com.nornetia.gameplus.stub.UpdateServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** 自更新——网络检查、版本查询、续传下载、MD5 校验、安装。 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {
	static UpdateServer server;
	static final byte[] APK = new byte[64 * 1024];
	Activity act;

	/** 记下 UpgradeCallback 的事件 */
	static class Events implements UpgradeCallback {
		final List<String> seen = new CopyOnWriteArrayList<String>();
		public void onDownloadCancel() { seen.add("cancel"); }
		public void onDownloadChange(int progress, int total) { if (progress == total) seen.add("progress " + total); }
		public void onDownloadFinish(boolean result, String desc) { seen.add("finish " + result); }
		public void onDownloadStart() { seen.add("start"); }
		public void onError(String error) { seen.add("error " + error); }
		public void onMD5CheckFinish(boolean result, String desc) { seen.add("md5 " + result); }
		public void onMD5CheckStart() { seen.add("md5 start"); }
		public void onUpgradeInfoResult(int result, String msg) { seen.add("info " + result); }

		void await(String event) throws Exception {
			for (int i = 0; i < 1000 && !seen.contains(event); i++) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(10);
			}
			assertTrue(seen.toString(), seen.contains(event));
		}
	}

	@Before
	public void setUp() throws Exception {
		synchronized (UpgradeTest.class) {
			if (server == null) {
				new Random(7).nextBytes(APK);
				server = new UpdateServer(0);
			}
		}
		System.setProperty("gameplus.update.url", server.queryUrl());
		server.publish(2, "3.0.4", APK, false);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		act = Robolectric.buildActivity(Activity.class).setup().get();
	}

	String partialFile(UpgradeUtility u, byte[] head) throws Exception {
		String path = CommonUtility.getStoreageDir() + u.getAppName() + "3.0.4.apk";
		FileOutputStream out = new FileOutputStream(path);
		out.write(head);
		out.close();
		return path;
	}

	@Test
	public void queryResumeDownloadPassMd5AndInstall() throws Exception {
		UpgradeUtility u = new UpgradeUtility();
		assertNotEquals(0, u.checkNetworkStatus(act, true));
		assertEquals(2, u.InitUpgrade(act, 5000));
		assertEquals("791000101", server.lastQuery.get("gameid"));
		assertEquals("G34", server.lastQuery.get("channel"));
		assertEquals("1", server.lastQuery.get("versionCode"));
		assertEquals(GamePlusServer.md5Bytes(APK), u.getUpdateRet().getMd5String());

		String path = partialFile(u, Arrays.copyOf(APK, 1000));
		Events ev = new Events();
		u.startUpdate(ev);
		ev.await("md5 true");
		assertEquals(Arrays.asList("start", "progress " + APK.length, "finish true", "md5 start", "md5 true"), ev.seen);
		assertEquals(APK.length, new File(path).length());
		Intent install = shadowOf(act.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
	}

	@Test
	public void corruptDownloadFailsMd5AndIsDeleted() throws Exception {
		UpgradeUtility u = new UpgradeUtility();
		assertEquals(2, u.InitUpgrade(act, 5000));
		String path = partialFile(u, new byte[1000]);
		Events ev = new Events();
		u.startUpdate(ev);
		ev.await("md5 false");
		assertFalse(new File(path).exists());
		assertNull(shadowOf(act.getApplication()).getNextStartedActivity());
	}

	/** no network: a retry dialog; once the network is back, 重试 queries in the background and offers the update */
	@Test
	public void noNetworkShowsRetryDialogAndRetryOffersTheUpdate() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		assertEquals(0, new UpgradeUtility().checkNetworkStatus(act, true));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("网络不可用，如果继续，请先设置网络！", shadowOf(dialog).getMessage().toString());

		shadowOf(cm).setActiveNetworkInfo(wifi);
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		for (int i = 0; i < 500 && ShadowAlertDialog.getLatestAlertDialog() == dialog; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("发现新版本 3.0.4"));
	}
}
