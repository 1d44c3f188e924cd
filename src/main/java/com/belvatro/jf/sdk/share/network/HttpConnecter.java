package com.belvatro.jf.sdk.share.network;

import com.belvatro.jf.sdk.share.util.ShareLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

/** Plain HTTP for the share server: GET, form POST and file download. */
public class HttpConnecter {

	private static final String TAG = "HttpConnecter";
	private static final int TIMEOUT = 10000;

	/** @return the response body, or null when the status is not 200 */
	public static String get(String url) throws IOException {
		HttpURLConnection conn = open(url);
		return read(conn);
	}

	public static String post(String url, List form) throws IOException {
		HttpURLConnection conn = open(url);
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		StringBuilder sb = new StringBuilder();
		if (form != null) {
			for (Object o : form) {
				NameValuePair p = (NameValuePair) o;
				if (sb.length() > 0) sb.append('&');
				sb.append(URLEncoder.encode(p.getName(), "utf-8")).append('=')
						.append(URLEncoder.encode(p.getValue() == null ? "" : p.getValue(), "utf-8"));
			}
		}
		OutputStream out = conn.getOutputStream();
		out.write(sb.toString().getBytes("utf-8"));
		out.close();
		return read(conn);
	}

	/** The share server takes no files: attachments are not sent. */
	public static String post(String url, List form, List attachments) throws IOException {
		return post(url, form);
	}

	public static boolean download(File file, String url) throws IOException {
		HttpURLConnection conn = open(url);
		if (conn.getResponseCode() != 200) {
			return false;
		}
		file.getParentFile().mkdirs();
		InputStream in = conn.getInputStream();
		OutputStream out = new FileOutputStream(file);
		try {
			copy(in, out);
		} finally {
			in.close();
			out.close();
		}
		return true;
	}

	private static HttpURLConnection open(String url) throws IOException {
		ShareLog.debug(TAG, url);
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		return conn;
	}

	private static String read(HttpURLConnection conn) throws IOException {
		if (conn.getResponseCode() != 200) {
			return null;
		}
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			copy(in, out);
		} finally {
			in.close();
		}
		return out.toString("utf-8");
	}

	static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
	}
}
