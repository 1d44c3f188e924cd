package com.fentenix.fastpay.http;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 把响应体解析为 JSON 再回调；响应不是 JSON 对象时回调 onJsonFormatError
 */
public class JsonResponseHandler extends ResponseCallback {

	public void onSuccess(Header[] headers, JSONObject json, String body) {
	}

	public void onFailure(Throwable e, JSONObject json) {
	}

	public void onFailure(Throwable e, JSONArray json) {
	}

	public void onJsonFormatError() {
	}

	@Override
	protected void handleSuccess(int statusCode, Header[] headers, String body) {
		Object json = parseJson(body);
		if (json instanceof JSONObject) {
			onSuccess(headers, (JSONObject) json, body);
		} else {
			onJsonFormatError();
		}
	}

	@Override
	protected void handleFailure(Throwable e, String body) {
		Object json = parseJson(body);
		if (json instanceof JSONObject) {
			onFailure(e, (JSONObject) json);
		} else if (json instanceof JSONArray) {
			onFailure(e, (JSONArray) json);
		} else {
			onFailure(e, body);
		}
	}

	private static Object parseJson(String body) {
		if (body == null) {
			return null;
		}
		try {
			return new JSONTokener(body.trim()).nextValue();
		} catch (JSONException e) {
			return null;
		}
	}
}
