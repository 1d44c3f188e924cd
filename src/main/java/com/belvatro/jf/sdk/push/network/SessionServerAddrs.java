/*
 * Fetches the list of session server addresses from a dispatch endpoint over HTTP GET and caches
 * it in a static for the life of the process. A successful fetch also stores the raw list through
 * PreferenceInfo. A failed fetch returns null and leaves the cache empty, so the next call tries
 * again.
 */
package com.belvatro.jf.sdk.push.network;

import android.content.Context;
import android.text.TextUtils;

import com.belvatro.jf.sdk.push.config.Config;
import com.belvatro.jf.sdk.push.config.Constant;
import com.belvatro.jf.sdk.push.util.PreferenceInfo;
import com.belvatro.jf.sdk.push.util.PushLog;
import com.belvatro.jf.sdk.push.util.StringUtils;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class SessionServerAddrs {

	private static final String TAG = SessionServerAddrs.class.getSimpleName();
	/**
	 * Null until a fetch succeeds.
	 */
	private static String[] servers = null;

	public static String[] getSessionServers(Context context) {
		if (servers != null)
			return servers;
		servers = withdrawServers(context);
		return servers;
	}

	/**
	 * Builds the query from the stored app id with platform=1 and sdk=2, and allows 3 s each to
	 * connect and to read. The response must be a JSON object whose "data" object holds a
	 * non-empty "addrs" string of tab-separated entries. Any non-200 status, parse error or empty
	 * list gives null.
	 */
	private static String[] withdrawServers(Context context) {

		BasicHttpParams httpParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, 3000);
		HttpConnectionParams.setSoTimeout(httpParameters, 3000);

		HttpClient httpclient = new DefaultHttpClient(httpParameters);

		String urlpara = "?appId=" + PreferenceInfo.getAppIdValue(context)
				+ "&platform=1&sdk=2";

		HttpGet request;
		if (Config.isformal) {
			request = new HttpGet(
					Constant.DISPATCH_FORMAL_DOMAIN + urlpara);
		} else {
			request = new HttpGet(
					Constant.DISPATCH_TEST_DOMAIN + urlpara);
		}

		PushLog.info(TAG, request.getURI().getHost() + "...........");

		try {

			HttpResponse response = httpclient.execute(request);
			if (response.getStatusLine().getStatusCode() != 200) {
				return null;
			}
			HttpEntity entity = response.getEntity();
			String responseM = (entity == null) ? null : EntityUtils.toString(
					entity, "utf-8");

			PushLog.info(TAG, "response: " + responseM);

			JSONObject resp = new JSONObject(responseM);
			String addrs = resp.getJSONObject("data").optString("addrs");

			PushLog.debug(TAG, "addrs: " + addrs);

			// Throwing sends the empty case through the same log-and-return-null path as other
			// failures.
			if (TextUtils.isEmpty(addrs)) {
				throw new Exception("null addrs");
			}

			// Stored before splitting, so the saved value keeps the original tab-separated text.
			PreferenceInfo.setServersValue(context, addrs);

			return StringUtils.splitString(addrs, "\t");
		} catch (Exception e) {
			PushLog.exception("@withdrawServers exception", e);
		} finally {
			// Runs on every path, including the early non-200 return, and releases the connection.
			request.abort();
		}
		return null;
	}
}
