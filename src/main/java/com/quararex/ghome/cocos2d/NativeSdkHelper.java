/*
 * Bridges native game code and an SDK reached through GHome.getInstance(). Native code sends an
 * integer command and a tab-separated "key=value" string. call runs the command on the UI thread,
 * while callWithReturn runs it on the calling thread. callInternal reads its arguments with parse,
 * parseInt or dataToMap and calls the matching SDK method on the Cocos2dx activity. SDK results
 * come back through one callback field per command. Each field flattens the result map with
 * mapToData and passes it, tagged with its command code, to callbackInternal, which delivers it to
 * native code on the GL thread.
 */
package com.quararex.ghome.cocos2d;

import android.app.Activity;
import android.util.Log;

import com.nornetia.gameplus.GamePlus;
import com.quararex.ghome.sdk.GHome;
import com.quararex.ghome.sdk.common.IGHomeApi;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;

public class NativeSdkHelper {
	
	/**
	 * Command codes for callInternal's switch. The same code is passed back through callback, so
	 * native code can match each result to its request.
	 */
	private static final int WHAT_INITIALIZE = 1;
	private static final int WHAT_DESTROY = 2;
	private static final int WHAT_LOGIN = 3;
	private static final int WHAT_LOGINAREA = 4;
	private static final int WHAT_LOGOUT = 5;
	private static final int WHAT_PAY = 6;
	private static final int WHAT_GETTICKET = 7;
	private static final int WHAT_PAUSE = 8;
	private static final int WHAT_RESUME = 9;
	private static final int WHAT_SHOWFLOATICON = 10;
	private static final int WHAT_GETAREACONFIG = 11;
	private static final int WHAT_GETPRODUCTCONFIG = 12;
	private static final int WHAT_DOEXTEND = 13;
	private static final int WHAT_SETMARKETCODE = 14;
	
	/**
	 * Returns before the SDK call runs. The work is queued onto the UI thread, so any result
	 * reaches native code only through callback.
	 */
	public static void call(final int what, final String params) {
		Activity activity = getMainActivity();
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.d("ghome NativeSdkHelper", "callInUIThread, what=" + what + ",params=" + params);
				callInternal(what, params);
			}
		});
	}

	/**
	 * Runs callInternal on the caller's own thread. As the switch stands, the returned string is
	 * "" for every command.
	 */
	public static String callWithReturn(int what, final String params) {
		Log.d("ghome NativeSdkHelper", "callWithReturn In UI Thread, what=" + what + ",params=" + params);
		return callInternal(what, params);
	}

	/**
	 * An unknown code matches no case and does nothing. Missing keys read as "" from parse and as
	 * 0 from parseInt.
	 */
	static String callInternal(int what, final String params) {
		String ret = "";
		
		Activity activity = getMainActivity();
		switch (what) {
		case WHAT_INITIALIZE:
			String gameId = parse(params, "gameId");
			GHome.getInstance().initialize(activity, gameId, initializeCallback);
			break;
		
		case WHAT_DESTROY:
			GHome.getInstance().destroy(activity);
			break;
		
		case WHAT_LOGIN:
			GHome.getInstance().login(activity, loginCallback);
			break;
		
		case WHAT_LOGINAREA:
			String areaId = parse(params, "areaId");
			GHome.getInstance().loginArea(activity, areaId);
			break;
		
		case WHAT_LOGOUT:
			GHome.getInstance().logout(activity, logoutCallback);
			break;
		
		case WHAT_PAY:
			// The order id is read from the lowercase key "orderid", and the partition id from the
			// "areaId" key.
			String orderId = parse(params, "orderid");
			String partitionId = parse(params, "areaId");
			String productId = parse(params, "productId");
			String extend = parse(params, "extend");
			GHome.getInstance().pay(activity, orderId, partitionId, productId, extend, payCallback);
			break;
		
		case WHAT_GETTICKET:
			String appId = parse(params, "appId");
			String ticketAreaId = parse(params, "areaId");
			GHome.getInstance().getTicket(activity, appId, ticketAreaId, getTicketCallback);
			break;
		
		case WHAT_PAUSE:
			GHome.getInstance().pause(activity);
			break;
		
		case WHAT_RESUME:
			GHome.getInstance().resume(activity);
			break;
		
		case WHAT_SHOWFLOATICON:
			// show is true only when the value is exactly 1, so a missing key, which gives 0,
			// hides the icon.
			int show = parseInt(params, "show");
			int position = parseInt(params, "position");
			GHome.getInstance().showFloatIcon(activity, show == 1 ? true : false, position);
			break;
		
		case WHAT_GETAREACONFIG:
			GHome.getInstance().getAreaConfig(activity, getAreaConfigCallback);
			break;
		
		case WHAT_GETPRODUCTCONFIG:
			GHome.getInstance().getProductConfig(activity, getProductConfigCallback);
			break;
		
		case WHAT_DOEXTEND:
			int command = parseInt(params, "command");
			// dataToMap also picks up the command pair, and removing it leaves only the extra
			// arguments. For example, "command=5\tx=1" gives command 5 and the map {x=1}.
			HashMap map = dataToMap(params);
			map.remove("command");
			GHome.getInstance().doExtend(activity, command, map, doExtendCallback);
			break;
		
		case WHAT_SETMARKETCODE:
			String markectCode = parse(params, "marketCode");
			GamePlus.setMarketCode(markectCode);
			break;
		}
		return ret;
	}
	
	private static Activity getMainActivity() {
		Activity activity = (Activity) Cocos2dxActivity.getContext();
		return activity;
	}
	
	/**
	 * Implemented in native code. In this class it is called only from callbackInternal's
	 * Runnable, so it runs on the GL thread.
	 */
	public static native void callback(final int what, final int resultCode, final String resultMsg, String data);
	
	/**
	 * Whatever thread the SDK result arrives on, the native callback is posted to the Cocos2dx GL
	 * thread.
	 */
	static void callbackInternal(final int what, final int resultCode, final String resultMsg, final String data) {
		Activity activity = (Activity) Cocos2dxActivity.getContext();
		Runnable r = new Runnable() {
			@Override
			public void run() {
				Log.d("ghome NativeSdkHelper", "callbackInGLThread, what=" + what + ",resultCode=" + resultCode + ",resultMsg=" + resultMsg + ",data=" + data);
				callback(what, resultCode, resultMsg, data);
			}
		};
		((Cocos2dxActivity) activity).runOnGLThread(r);
	}
	
	/**
	 * Each callback field tags its result with one command code. Destroy, loginArea, pause,
	 * resume, showFloatIcon and setMarketCode pass no callback, so they never report back.
	 */
	private static IGHomeApi.Callback initializeCallback = new IGHomeApi.Callback() {
		
		@Override
		public void callback(int resultCode, String resultMsg, Map data) {
			callbackInternal(WHAT_INITIALIZE, resultCode, resultMsg, mapToData(data));
		}
		
	};
	
	private static IGHomeApi.Callback loginCallback = new IGHomeApi.Callback() {
		
		@Override
		public void callback(int resultCode, String resultMsg, Map data) {
			callbackInternal(WHAT_LOGIN, resultCode, resultMsg, mapToData(data));
		}
		
	};
	
	private static IGHomeApi.Callback logoutCallback = new IGHomeApi.Callback() {
		
		@Override
		public void callback(int resultCode, String resultMsg, Map data) {
			callbackInternal(WHAT_LOGOUT, resultCode, resultMsg, mapToData(data));
		}
		
	};
	
	private static IGHomeApi.Callback payCallback = new IGHomeApi.Callback() {
		
		@Override
		public void callback(int resultCode, String resultMsg, Map data) {
			callbackInternal(WHAT_PAY, resultCode, resultMsg, mapToData(data));
		}
		
	};
	
	private static IGHomeApi.Callback getTicketCallback = new IGHomeApi.Callback() {
		
		@Override
		public void callback(int resultCode, String resultMsg, Map data) {
			callbackInternal(WHAT_GETTICKET, resultCode, resultMsg, mapToData(data));
		}
		
	};
	
	private static IGHomeApi.Callback getAreaConfigCallback = new IGHomeApi.Callback() {
		
		@Override
		public void callback(int resultCode, String resultMsg, Map data) {
			callbackInternal(WHAT_GETAREACONFIG, resultCode, resultMsg, mapToData(data));
		}
		
	};
	
	private static IGHomeApi.Callback getProductConfigCallback = new IGHomeApi.Callback() {
		
		@Override
		public void callback(int resultCode, String resultMsg, Map data) {
			callbackInternal(WHAT_GETPRODUCTCONFIG, resultCode, resultMsg, mapToData(data));
		}
		
	};
	
	private static IGHomeApi.Callback doExtendCallback = new IGHomeApi.Callback() {
		
		@Override
		public void callback(int resultCode, String resultMsg, Map data) {
			callbackInternal(WHAT_DOEXTEND, resultCode, resultMsg, mapToData(data));
		}
		
	};
	
	// Parses tab-separated "key=value" pairs; entries without exactly one '=' are skipped
	public static HashMap dataToMap(String data) {
		HashMap map = new HashMap();
		// String.split drops trailing empty tokens, and blank or whitespace-only entries are
		// skipped after trim.
		String[] datas = data.split("\t");
		for (int i = 0; i < datas.length; i++) {
			if (datas[i] == null) {
				continue;
			}
			datas[i] = datas[i].trim();
			if (datas[i].length() == 0) {
				continue;
			}
			// Only entries that split into exactly two parts are kept. So "k=v=w" and "k=" are
			// dropped, and a duplicate key keeps its last value.
			String[] pairs = datas[i].split("=");
			
			if (pairs.length != 2) {
				continue;
			}
			
			map.put(pairs[0], pairs[1]);
		}
		return map;
	}
	
	// Returns the value of "name" from tab-separated "key=value" params, or "" if absent
	public static String parse(String params, String name) {
		// Wrapping params in tabs lets the first and last pairs match the same "\tname=" pattern,
		// and the leading tab stops "ab=" from matching "b". Example: for "a=1\tb=2" and name "b",
		// the string is "\ta=1\tb=2\t". The match is at 4, the end tab is at 8, so substring(7,8)
		// gives "2". The first occurrence wins.
		String allParams = "\t" + params + "\t";
		String findStr = "\t" + name + "=";
		
		int start = allParams.indexOf(findStr);
		if (start < 0) {
			return "";
		}
		int end = allParams.indexOf("\t", findStr.length() + start);
		if (end < 0) {
			return "";
		}
		String paramData = allParams.substring(findStr.length() + start, end);
		return paramData;
	}
	
	/**
	 * An absent or empty value gives 0. Any other non-numeric text makes Integer.parseInt throw
	 * NumberFormatException.
	 */
	public static int parseInt(String params, String name) {
		String intStr = parse(params, name);
		if (intStr.equals("")) {
			return 0;
		}
		return Integer.parseInt(intStr);
	}
	
	/**
	 * Writes each entry as "key=value\t", leaving a trailing tab, in the map's iteration order. An
	 * empty map gives "". Keys and values are cast to String.
	 */
	static String mapToData(Map map) {
		String result = "";
        for (Iterator it = map.entrySet().iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            result += (String) entry.getKey() + "=" + (String) entry.getValue() + "\t";
        }
		return result;
	}
}
