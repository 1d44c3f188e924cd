// Stand-in for the outside xUtils HTTP helper (renamed upgradeutil); only what UpgradeUtility calls.
package com.nornetia.gameplus.upgradeutil.http;

import android.os.Handler;
import android.os.Looper;

import com.nornetia.gameplus.upgradeutil.exception.HttpException;
import com.nornetia.gameplus.upgradeutil.http.callback.RequestCallBack;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.apache.http.NameValuePair;

/** 在后台线程执行一个请求或下载，回调转到主线程；stop() 中止并回调 onStopped。 */
public class HttpHandler<T> implements Runnable {
	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	private final String method;
	private final String url;
	private final RequestParams params;
	private final String target;
	private final boolean autoResume;
	private final RequestCallBack<T> callback;
	private volatile boolean stopped;

	public HttpHandler(String method, String url, RequestParams params, String target, boolean autoResume, RequestCallBack<T> callback) {
		this.method = method;
		this.url = url;
		this.params = params;
		this.target = target;
		this.autoResume = autoResume;
		this.callback = callback;
	}

	public void stop() {
		stopped = true;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void run() {
		post(new Runnable() { public void run() { callback.onStart(); } });
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			long have = 0;
			File file = target == null ? null : new File(target);
			if (file != null && autoResume && file.exists()) {
				have = file.length();
				conn.setRequestProperty("Range", "bytes=" + have + "-");
			}
			if ("POST".equals(method)) {
				conn.setDoOutput(true);
				conn.setRequestMethod("POST");
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				StringBuilder sb = new StringBuilder();
				if (params != null) {
					for (NameValuePair p : params.body) {
						sb.append(sb.length() > 0 ? "&" : "").append(URLEncoder.encode(p.getName(), "UTF-8")).append('=')
								.append(URLEncoder.encode(p.getValue() == null ? "" : p.getValue(), "UTF-8"));
					}
				}
				OutputStream out = conn.getOutputStream();
				out.write(sb.toString().getBytes("UTF-8"));
				out.close();
			}
			final int status = conn.getResponseCode();
			if (status >= 300) {
				throw new HttpException(status, conn.getResponseMessage());
			}
			if (status != 206) have = 0;
			InputStream in = conn.getInputStream();
			final long total = have + Math.max(conn.getContentLength(), 0);
			OutputStream out = file == null ? new ByteArrayOutputStream() : new FileOutputStream(file, have > 0);
			byte[] b = new byte[8192];
			long current = have;
			for (int n; (n = in.read(b)) > 0;) {
				if (stopped) {
					out.close();
					in.close();
					post(new Runnable() { public void run() { callback.onStopped(); } });
					return;
				}
				out.write(b, 0, n);
				current += n;
				final long now = current;
				post(new Runnable() { public void run() { callback.onLoading(total, now, false); } });
			}
			in.close();
			out.close();
			final T result = (T) (file == null ? ((ByteArrayOutputStream) out).toString("UTF-8") : file);
			post(new Runnable() { public void run() { callback.onSuccess(new ResponseInfo<T>(status, result)); } });
		} catch (final HttpException e) {
			post(new Runnable() { public void run() { callback.onFailure(e, e.getMessage()); } });
		} catch (final Exception e) {
			post(new Runnable() { public void run() { callback.onFailure(new HttpException(0, e.toString()), e.toString()); } });
		}
	}

	private void post(Runnable r) {
		MAIN.post(r);
	}
}
