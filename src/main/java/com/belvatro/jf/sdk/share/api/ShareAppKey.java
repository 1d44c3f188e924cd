package com.belvatro.jf.sdk.share.api;

/** The keys the share SDK needs: Weibo app key and redirect URL, WeChat app id, GamePlus app id. */
public interface ShareAppKey {

	WeicoAppKey getWeicoAppKey();

	String getWebchatAppKey();

	String getSndaAppId();

	interface WeicoAppKey {
		String getWeicoAppKey();

		String getWeicoRedirectUrl();
	}
}
