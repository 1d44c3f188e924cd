/*
 * Posts a JSON string to the server and wraps the reply and its Body-Sign header in a
 * SignedResponse. send reads the base URL from a system property into the static curUrl and then
 * picks a path. Without an active wifi network it uses Apache HttpClient; otherwise it uses
 * HttpURLConnection through openConnection2, readResponse and readStream. The instance fields hold
 * the connection, HttpResponse and result across these steps, so calls on one instance share
 * state.
 */
package com.fentenix.mpay.protocol;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fentenix.mpay.app.BaseApp;
import com.fentenix.mpay.tools.Log2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * 通信客户端
 */
public final class NetClient {

	private HttpURLConnection mConnection = null;
	private InputStream mIs = null;
	/**
	 * send never clears this field, so if a call on the same instance fails after an earlier
	 * success, it returns that earlier result; otherwise it stays null.
	 */
	private SignedResponse mResult = null;
	private HttpClient httpclient = null;
	/**
	 * Static and assigned by send before openConnection2 reads it, so openConnection2 depends on
	 * send having run first unless a full host is passed.
	 */
	private static String curUrl = null;
	private HttpPost httpRequest = null;
	private HttpResponse httpResponse = null;

	public NetClient() {

	}

	/**
	 * 读取返回数据到一个InputStream
	 */
	private InputStream readResponse(HttpURLConnection conn) throws IOException {
		try {
			// Only 200 and 302 pass; any other code throws IOException after closing any stream
			// this instance still holds.
			int responseCode = conn.getResponseCode();
			if (responseCode != HttpURLConnection.HTTP_OK
					&& responseCode != HttpURLConnection.HTTP_MOVED_TEMP) {
				throw new IOException(
						"connecting to the server error occurs,response code = "
								+ responseCode);
			}
			mIs = conn.getInputStream();
		} catch (IOException e) {
			Log2.log(e.toString(), e.toString());
			if (mIs != null) {
				try {
					mIs.close();
					mIs = null;
				} catch (Exception e2) {
					Log2.log(e.toString(), e.toString());
				}
			}
			throw e;
		}

		return mIs;
	}

	/**
	 * 把INputStream内容读到一个String
	 * 
	 * @param is
	 * @return
	 */
	private static String readStream(InputStream is) {
		if (is != null) {
			try {
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(is, "UTF-8"));
				StringBuffer sb = new StringBuffer();
				String line = new String("");
				// readLine drops line breaks, so a multi-line body comes back joined without
				// separators.
				while ((line = reader.readLine()) != null) {
					sb.append(line);
				}
				return sb.toString();
			} catch (Exception e) {
				Log2.log(e.toString(), e.toString());
			}
		}
		return null;
	}

	/**
	 * 打开连接
	 * 
	 * @param api
	 *            接口路径
	 * @param headers
	 *            签名头
	 * @param postData
	 * @param host
	 *            完整地址，给出时代替 curUrl + api
	 * @return
	 */
	private static HttpURLConnection openConnection2(String api,
			Hashtable headers, byte[] postData, String... host) {
		HttpURLConnection httpConn = null;

		// Without a host argument the URL is curUrl followed by the path, such as the base URL
		// plus "dyproxy".
		String url = curUrl + api;
		if (host != null && host.length > 0) {
			url = host[0];
		}

		OutputStream outStream = null;
		try {
			// On a mobile network the connection is opened through the system default proxy host
			// and port.
			if (isMobileNetwork()) {
				Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(
						android.net.Proxy.getDefaultHost(),
						android.net.Proxy.getDefaultPort()));
				httpConn = (HttpURLConnection) new URL(url)
						.openConnection(proxy);
			} else {
				httpConn = (HttpURLConnection) new URL(url).openConnection();
			}

			httpConn.setDoOutput(true);
			httpConn.setRequestMethod("POST");
			httpConn.setRequestProperty("Content-Type",
					"application/octet-stream");
			httpConn.setConnectTimeout(20000);
			httpConn.setReadTimeout(20000);

			if (headers != null) {
				Enumeration enu = headers.keys();
				while (enu.hasMoreElements()) {
					String key = (String) enu.nextElement();
					String value = (String) headers.get(key);
					// Each value is written under the Body-Sign name whatever its key, and
					// setRequestProperty replaces the value, so only the last enumerated value is
					// kept.
					httpConn.setRequestProperty("Body-Sign", value);
				}
			}

			if (postData != null) {
				httpConn.setRequestProperty("Content-Length",
						Integer.toString(postData.length));
				// Getting the output stream and writing here sends the body before the caller
				// reads the response code; the finally block closes the stream.
				outStream = httpConn.getOutputStream();
				outStream.write(postData, 0, postData.length);
			}
		} catch (Exception e) {
			// Exceptions are swallowed here, so the caller can get a connection that was only
			// partly set up, or null if the URL could not be opened.
			Log2.log(e.toString(), e.toString());
			e.printStackTrace();
		} finally {
			if (outStream != null) {
				try {
					outStream.close();
				} catch (IOException e) {
					Log2.log(e.toString(), e.toString());
				}
			}
		}

		return httpConn;
	}

	/***
	 * 判断是否是mobile网络（无网络或非wifi时为true）
	 * 
	 * @return
	 */
	private static boolean isMobileNetwork() {
		ConnectivityManager conn = (ConnectivityManager) BaseApp.getInstance().context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo networkinfo = conn.getActiveNetworkInfo();
		// Returns true when there is no active network as well, so the HttpClient path is also
		// taken offline; any network type other than 1 counts as mobile.
		if (networkinfo == null || networkinfo.getType() != 1) {
			return true;
		}
		return false;
	}

	/**
	 * 使用httpClient发送post请求
	 * 
	 * @param url
	 * @param params
	 *            请求json
	 * @param headers
	 *            签名头
	 * @return
	 */
	private String postWithHttpClient(String url, String params,
			Hashtable headers) {
		String strResult = null;
		httpRequest = new HttpPost(url);

		HttpParams httpParameters = new BasicHttpParams();
		httpParameters.setParameter("charset", "UTF-8");
		// Connect and socket timeouts are both 20 seconds, the same as on the HttpURLConnection
		// path.
		HttpConnectionParams.setConnectionTimeout(httpParameters, 20 * 1000);
		HttpConnectionParams.setSoTimeout(httpParameters, 20 * 1000);
		httpclient = new DefaultHttpClient(httpParameters);

		try {
			httpRequest.addHeader("Content-Type", "application/json");
			httpRequest.addHeader("charset", "UTF-8");

			StringEntity reqEntity = new StringEntity(params.toString(), "UTF-8");
			httpRequest.setEntity(reqEntity);

			if (headers != null) {
				Enumeration enu = headers.keys();
				while (enu.hasMoreElements()) {
					String _key = (String) enu.nextElement();
					String value = (String) headers.get(_key);
					httpRequest.setHeader("Body-Sign", value);
				}
			}

			httpResponse = httpclient.execute(httpRequest);
			// A status other than 200 returns null, which Response.parse then rejects as an empty
			// response.
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				HttpEntity entity = httpResponse.getEntity();
				strResult = EntityUtils.toString(entity);
				return strResult;
			}
		} catch (Exception e) {
			Log2.log(e.toString(), e.toString());
			// Rethrowing as RuntimeException lets the catch in send log it and clean up.
			throw new RuntimeException(e);
		}
		return null;
	}

	/**
	 * 发送post请求
	 * 
	 * @param op
	 *            接口路径
	 * @param json
	 *            推送数据json串
	 * @param headers
	 *            签名头
	 */
	public final SignedResponse send(String op, String json, Hashtable headers)
			throws IOException {
		boolean isMobile = isMobileNetwork();
		// Read on every send, so changing the system property redirects later calls; the built-in
		// default applies when it is unset.
		curUrl = System.getProperty("fentenix.pay.server", "http://api.example:8084/");
		String url = curUrl + op;

		// These checks run before the try, so their exceptions reach the caller instead of being
		// logged here.
		if (url.indexOf("://") == -1) {
			throw new IllegalArgumentException(url
					+ " is not an right http url,no '://'");
		}
		if (!url.startsWith("http")) {
			throw new IllegalArgumentException(url
					+ " is not an right http url,no \"http\"");
		}

		try {
			String resp = null;
			if (isMobile) {
				resp = postWithHttpClient(curUrl + op, json, headers);
			} else {
				mConnection = openConnection2(op, headers,
						json.getBytes("UTF-8"));
				InputStream is = readResponse(mConnection);
				if (mConnection == null) {
					return null;
				}
				resp = readStream(is);
			}

			Response response = new Response();
			response.parse(resp);
			// 该命令的响应不读取签名，直接标记为完成
			if (response.commandId == 32768) {
				SignedResponse result = new SignedResponse(resp);
				result.markComplete();
				return result;
			}

			String sign = "";
			if (isMobile) {
				// The first Body-Sign header is taken; if there is none the array index throws and
				// the catch leaves mResult unchanged.
				sign = httpResponse.getHeaders("Body-Sign")[0].getValue();
			} else {
				sign = mConnection.getHeaderField("Body-Sign");
			}
			mResult = new SignedResponse(sign, resp);
		} catch (Exception e) {
			Log2.log(e.toString(), e.toString());
			// On failure the connection is disconnected and cleared, so it is not reused by a
			// later call.
			try {
				if (mConnection != null) {
					mConnection.disconnect();
				}
			} catch (Exception e2) {
				Log2.log(e.toString(), e.toString());
			} finally {
				if (mConnection != null) {
					mConnection.disconnect();
				}
				mConnection = null;
			}
		}

		return mResult;
	}
}
