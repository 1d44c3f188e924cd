package com.belvatro.jf.sdk.share.service;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/** The Weibo access token, kept in preferences. */
public class WeiboAccessTokenUtil {

	private static final String PREFS = "gl_share_weibo_token";

	public static void writeAccessToken(Context context, Oauth2AccessToken token) {
		prefs(context).edit().putString("token", token.getToken()).putString("uid", token.getUid())
				.putLong("expiresTime", token.getExpiresTime()).commit();
	}

	public static Oauth2AccessToken readAccessToken(Context context) {
		SharedPreferences p = prefs(context);
		return new Oauth2AccessToken(p.getString("token", ""), p.getString("uid", ""), p.getLong("expiresTime", 0));
	}

	public static void clear(Context context) {
		prefs(context).edit().clear().commit();
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
