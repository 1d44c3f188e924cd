package com.belvatro.jf.sdk.push;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.belvatro.jf.sdk.push.model.MessageModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The viewer pages through the stored popup messages, bridges "gameplus" for the message's own host and deletes the shown one. */
@RunWith(RobolectricTestRunner.class)
public class PushActivityTest {

	@Test
	public void pagesMessagesBridgesJavascriptAndDeletesOnFinish() throws Exception {
		String pkg = RuntimeEnvironment.getApplication().getPackageName();
		MessageModel m1 = new MessageModel("m1", "t1", "c1", "", "4", "", "http://127.0.0.1/one?id=1");
		MessageModel m2 = new MessageModel("m2", "t2", "c2", "", "5", "", "http://127.0.0.1/two");
		PushFileUtil.saveUrlFile(pkg, m2.serializ() + "\t\n" + m1.serializ() + "\t\n");

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PushActivity.class);
		intent.putExtra("PUSH_MESSAGE", m1);
		ActivityController<PushActivity> controller = Robolectric.buildActivity(PushActivity.class, intent).setup();
		PushActivity activity = controller.get();
		shadowOf(activity.getMainLooper()).idle();

		TextView pages = (TextView) activity.findViewById(R$id.gl_push_pages);
		WebView web = (WebView) activity.findViewById(R$id.gl_push_webview);
		assertEquals("2/2", pages.getText().toString());
		assertTrue(((TextView) activity.findViewById(R$id.gl_push_title)).getText().toString().endsWith(" (2条)"));
		assertEquals("http://127.0.0.1/one?id=1", shadowOf(web).getLastLoadedUrl());

		activity.findViewById(R$id.gl_btn_left).performClick();
		shadowOf(activity.getMainLooper()).idle();
		assertEquals("1/2", pages.getText().toString());
		assertEquals("http://127.0.0.1/two", shadowOf(web).getLastLoadedUrl());

		Object bridge = shadowOf(web).getJavascriptInterface("gameplus");
		assertSame(activity, bridge);
		assertNotNull(PushActivity.class.getMethod("openBrowser", String.class).getAnnotation(JavascriptInterface.class));
		WebViewClient client = shadowOf(web).getWebViewClient();
		client.onPageStarted(web, "http://127.0.0.1/two", null);
		assertTrue(activity.isInstalled(pkg));
		activity.openBrowser("http://127.0.0.1/page");
		Intent browser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());

		client.onPageStarted(web, "http://other.example/linked", null);
		assertFalse(activity.isInstalled(pkg));
		activity.openBrowser("http://other.example/next");
		assertNull(shadowOf(activity).getNextStartedActivity());

		activity.closeWindow();
		assertTrue(activity.isFinishing());
		assertEquals(m2.serializ() + "\t\n", PushFileUtil.readUrlFile(pkg));
	}
}
