package com.belvatro.jf.sdk.share;

import static org.junit.Assert.*;

import com.belvatro.jf.sdk.share.service.WebchatShareService;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXTextObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A text share to the timeline goes to WeChat as a text object in the timeline scene. */
@RunWith(RobolectricTestRunner.class)
public class WebchatShareServiceTest {

	@Test
	public void textShareIsSentToTheTimeline() {
		WXAPIFactory.sent.clear();
		assertTrue(WebchatShareService.share(RuntimeEnvironment.getApplication(),
				WXAPIFactory.createWXAPI(RuntimeEnvironment.getApplication(), "wx-app-id"), "title", "hello", "",
				WebchatShareService.SHARE_TYPE_MSG, true, "", "", false));
		SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.sent.get(0);
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
		assertEquals("hello", ((WXTextObject) req.message.mediaObject).text);
	}
}
