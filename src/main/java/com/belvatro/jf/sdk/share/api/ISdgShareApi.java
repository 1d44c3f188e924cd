package com.belvatro.jf.sdk.share.api;

import android.content.Intent;

/** The share menu and the WeChat answers, as the game sees them. */
public interface ISdgShareApi {

	/** Shows the share menu (WeChat friend, WeChat timeline, Weibo) for this content. */
	void showShareWindow(String title, String content, String imagePath, String url, boolean defaultImage, int logoType);

	/** Hands an intent from WeChat (share result or app message) to the listener. */
	void handleAppIntent(Intent intent, HandleAppListener listener);

	interface HandleAppListener {
		void onShareCallback(int resultCode, String errMsg);

		void onAppCallback(String extra);
	}

	/** Given to {@code Share.initialize}; nothing calls it back. */
	interface HandShareListener {
	}
}
