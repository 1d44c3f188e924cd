/* Stand-in for the Weibo SDK 2.x, written from its callers in this project. */
package com.sina.weibo.sdk.auth;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.exception.WeiboException;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * Authorises the app at the Weibo OAuth service (address from the setting "weibo.oauth.domain") and hands the
 * token to the listener on the main thread; the real SDK shows the login page in a dialog instead.
 */
public class WeiboAuth {

	public static class AuthInfo {
		private final String appKey;
		private final String redirectUrl;

		public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
			this.appKey = appKey;
			this.redirectUrl = redirectUrl;
		}

		public String getAppKey() {
			return appKey;
		}

		public String getRedirectUrl() {
			return redirectUrl;
		}
	}

	private final AuthInfo info;

	public WeiboAuth(Context context, String appKey, String redirectUrl, String scope) {
		info = new AuthInfo(context, appKey, redirectUrl, scope);
	}

	public AuthInfo getAuthInfo() {
		return info;
	}

	public void anthorize(final WeiboAuthListener listener) {
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			public void run() {
				final Bundle values = new Bundle();
				WeiboException error = null;
				try {
					String url = System.getProperty("weibo.oauth.domain", "https://api.weibo.com") + "/oauth2/authorize?client_id="
							+ URLEncoder.encode(info.getAppKey(), "utf-8") + "&redirect_uri="
							+ URLEncoder.encode(info.getRedirectUrl(), "utf-8") + "&response_type=token";
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					InputStream in = conn.getResponseCode() == 200 ? conn.getInputStream() : conn.getErrorStream();
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					byte[] buf = new byte[1024];
					int n;
					while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
					JSONObject json = new JSONObject(out.toString("utf-8"));
					if (conn.getResponseCode() != 200) {
						error = new WeiboException(json.toString());
					} else {
						java.util.Iterator<String> keys = json.keys();
						while (keys.hasNext()) {
							String k = keys.next();
							values.putString(k, json.getString(k));
						}
					}
				} catch (Exception e) {
					error = new WeiboException(String.valueOf(e), e);
				}
				final WeiboException failure = error;
				main.post(new Runnable() {
					public void run() {
						if (failure != null) listener.onWeiboException(failure);
						else listener.onComplete(values);
					}
				});
			}
		}).start();
	}
}
