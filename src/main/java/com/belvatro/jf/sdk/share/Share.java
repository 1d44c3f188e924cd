/*
 * Runs one share action from static state. initialize stores app keys for the app and channel.
 * showShareWindow then gets a login ticket and the share's server-side content, merges that with
 * the caller's text and image, saves the result to preferences and opens the share window. Request
 * callbacks pass results back through the monitor of lock: the calling thread waits on it, up to
 * Constant.WAITMS per step, and the callbacks notify it. Every request is signed by getSign over
 * its sorted parameters.
 */
package com.belvatro.jf.sdk.share;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Base64;

import com.belvatro.jf.sdk.share.api.ISdgShareApi;
import com.belvatro.jf.sdk.share.api.ShareAppKey;
import com.belvatro.jf.sdk.share.api.SdgShareSdk;
import com.belvatro.jf.sdk.share.model.StatisticsModel;
import com.belvatro.jf.sdk.share.network.GLRequest;
import com.belvatro.jf.sdk.share.network.GLRequestExecutor;
import com.belvatro.jf.sdk.share.util.DESedeUtil;
import com.belvatro.jf.sdk.share.util.PreferenceInfo;
import com.belvatro.jf.sdk.share.util.ResourceHelper;
import com.belvatro.jf.sdk.share.util.ShareLog;
import com.belvatro.jf.sdk.share.util.SignHelper;
import com.belvatro.jf.sdk.share.util.ToastUtil;
import com.nornetia.gameplus.GamePlus;
import com.nornetia.gameplus.callback.GetTicketCallback;
import com.quararex.ghome.sdk.GHome;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 分享服务接口
 * 
 */
public class Share {

	private static final String TAG = "Share";
	/** 分享对象 **/
	static String weiboAppKey = "";
	/**
	 * The keys and redirect URL stay empty until initialize's config response arrives.
	 */
	static String weiboRedirectUrl = "";
	static String weixinAppKey = "";
	static String sndaAppId = "";
	/**
	 * Overwritten on each successful content response, with null if the field is absent, and
	 * passed to the share window as is.
	 */
	static String url = "";
	static String message = "";
	/**
	 * Type flags: 0 means the server value in the matching field replaces the caller's argument,
	 * and any other value, including the default 1, keeps the caller's. A value field is only
	 * written when its flag is 0, so an older value may remain, but it is ignored.
	 */
	static int messageType = 1;
	static String imageUrl = "";
	static int imageType = 1;
	static String title = "";
	static int titleType = 1;
	static Context mCtx;
	static ProgressDialog mPd;
	private static String logoUrl = "";
	/**
	 * Stays 0 until the config response sets it, and is passed unchanged to the share window.
	 */
	static int logoType = 0;

	/** 同步参数 **/
	static Object lock = new Object();

	/** 解密 **/
	private static String decrypt(String message) {
		String decryptStr = "";
		try {
			byte[] bytesrc = Base64.decode(message, Base64.DEFAULT);
			Cipher cipher = Cipher.getInstance("DES");
			SecureRandom sr = new SecureRandom();
			DESKeySpec dks = new DESKeySpec("".getBytes());
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
			SecretKey key = keyFactory.generateSecret(dks);
			cipher.init(Cipher.DECRYPT_MODE, key, sr);
			byte[] retByte = cipher.doFinal(bytesrc);
			decryptStr = new String(retByte);
		} catch (Exception e) {
			ShareLog.exception(TAG, "@decrypt", e);
		}
		ShareLog.info(TAG, "decryptStr: " + decryptStr);
		return decryptStr;
	}

	/** 分享回调 **/
	private static ISdgShareApi.HandShareListener weiboShareListenter;

	/**
	 * 对外统一接口
	 * 
	 * @param activity
	 * @return
	 */
	public static ISdgShareApi getApiInstance(Activity activity) {
		// Each call builds a new API object. The key provider reads the static fields when its
		// getters run, not when it is built, so keys that initialize receives later are still
		// picked up.
		return SdgShareSdk.createShareApi(activity, new ShareAppKey() {

			@Override
			public ShareAppKey.WeicoAppKey getWeicoAppKey() {
				return new ShareAppKey.WeicoAppKey() {

					@Override
					public String getWeicoAppKey() {
						return weiboAppKey;
					}

					@Override
					public String getWeicoRedirectUrl() {
						return weiboRedirectUrl;
					}
				};
			}

			@Override
			public String getWebchatAppKey() {
				return weixinAppKey;
			}

			@Override
			public String getSndaAppId() {
				return sndaAppId;
			}
		});

	}

	/**
	 * 获取分享的商家配置content
	 * 
	 * @param appId
	 * @param channelId
	 * @param shareId
	 * @param ticket
	 */
	private static void getShareContent(final String appId,
			final String channelId, final String shareId, final String ticket) {
		// The TreeMap keeps keys sorted, so getSign concatenates them in a fixed order: appId,
		// channelId, shareId, ticket.
		TreeMap<String, String> parmas = new TreeMap<String, String>();
		parmas.put("appId", appId);
		parmas.put("channelId", channelId);
		parmas.put("shareId", shareId);
		parmas.put("ticket", ticket);
		// Returns at once. The response is applied in onSuccess or onFailure, and the waiting
		// showShareWindow learns of it through lock.notify.
		GLRequestExecutor.doAsync(new GLRequest(Constant.CONTENT + "?appId="
				+ appId + "&channelId=" + channelId + "&shareId=" + shareId
				+ "&ticket=" + ticket + "&signature=" + getSign(parmas)) {
			@SuppressWarnings("unchecked")
			@Override
			protected void onSuccess(Map data) {
				try {
					synchronized (lock) {
						JSONObject obj = new JSONObject(data.get("data")
								.toString());
						Map<String, Object> map = json2Map(obj);
						url = (String) map.get("url");

						// json2Map stores every value as a String, hence the cast before parsing.
						// A missing or non-numeric flag throws and skips the rest of the block; if
						// imageType is missing, url and the message fields are updated but the
						// title fields are not.
						messageType = (Integer) Integer.valueOf((String) map
								.get("messageType"));
						if (messageType == 0) {
							message = (String) map.get("message");
						}

						imageType = (Integer) Integer.valueOf((String) map
								.get("imageType"));
						if (imageType == 0) {
							imageUrl = (String) map.get("imageUrl");
						}

						titleType = (Integer) Integer.valueOf((String) map
								.get("titleType"));
						if (titleType == 0) {
							title = (String) map.get("title");
						}

						lock.notify();
					}
				} catch (Exception e) {
					ShareLog.exception("@getShareContent", e);
					// The exception has already released lock, so it is taken again just to wake
					// the waiter.
					synchronized (lock) {
						lock.notify();
					}
				}
			}

			@Override
			protected void onFailure(Map data) {
				synchronized (lock) {
					ToastUtil.showMessage(mCtx, "");
					lock.notify();
				}
			}
		});

	}

	/**
	 * 签名
	 * 
	 * @param sort
	 *            参数集合
	 * @return
	 */
	public static String getSign(TreeMap<String, String> sort) {
		// Joins the entries in key order as key=value with no separators, appends Constant.SIGNKEY
		// and hashes the text with SignHelper.md5. For {appId=10, channelId=ch}, the hashed text
		// is "appId=10channelId=ch" followed by the key. A null value throws at toString.
		StringBuffer sb = new StringBuffer();
		Iterator<Map.Entry<String, String>> it = sort.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<String, String> entry = it.next();
			Object obj = entry.getValue();
			String value = obj.toString();
			sb.append(entry.getKey()).append("=").append(value);
		}
		ShareLog.debug(TAG, "sign str: " + sb.toString());
		return SignHelper.md5(sb.toString() + Constant.SIGNKEY);
	}

	/**
	 * 获取分享回调
	 */
	public static ISdgShareApi.HandShareListener getWeiboShareListenter() {
		return weiboShareListenter;
	}

	/**
	 * 初始化配置信息
	 */
	public static void initialize(ISdgShareApi.HandShareListener wsb) {
		// sndaAppId and the listener are set before this returns. The keys and logoType come
		// later, on the async response and with no lock, and until then they keep their defaults.
		String appId = GamePlus.getAppId();
		String channelId = GHome.getInstance().getChannelCode();
		sndaAppId = appId;
		weiboShareListenter = wsb;

		TreeMap<String, String> parmas = new TreeMap<String, String>();
		parmas.put("appId", appId);
		parmas.put("channelId", channelId);
		GLRequestExecutor.doAsync(new GLRequest(Constant.CONFIG + "?appId="
				+ appId + "&channelId=" + channelId + "&signature="
				+ getSign(parmas)) {
			@SuppressWarnings("unchecked")
			@Override
			protected void onSuccess(Map data) {
				try {
					JSONObject obj = new JSONObject(data.get("data")
							.toString());
					Map<String, Object> map = json2Map(obj);

					// If any step here throws, the fields after it keep their earlier values.
					weiboAppKey = DESedeUtil.decryptMode((String) map.get("weiboKey"));
					weixinAppKey = DESedeUtil.decryptMode((String) map.get("weixinKey"));
					weiboRedirectUrl = (String) map.get("redirectUrl");
					logoType = (Integer) Integer.valueOf((String) map
							.get("logoType"));
				} catch (Exception e) {
					ShareLog.exception("@initConfig", e);
				}
			}

			@Override
			protected void onFailure(Map data) {
				ToastUtil.showMessage(mCtx, "");
			}
		});

	}

	/**
	 * 解析json信息
	 * 
	 * @param obj
	 * @return
	 */
	static Map<String, Object> json2Map(JSONObject obj) {
		// Every value is copied as getString's text, so numbers arrive as strings. A JSONException
		// stops the loop, and the entries collected so far are returned; an empty object gives an
		// empty map.
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			Iterator<?> it = obj.keys();
			while (it.hasNext()) {
				String key = (String) it.next();
				map.put(key, obj.getString(key));
			}
		} catch (JSONException e) {
		}

		return map;
	}

	/**
	 * 向主线程发送消息：0 关闭进度框，1 显示进度框
	 * 
	 * @param msgType
	 */
	protected static void sendMessage(int msgType) {
		mHandler.sendMessage(mHandler.obtainMessage(msgType));
	}

	/**
	 * Bound to the main looper, so the dialog is created and dismissed on the UI thread whatever
	 * thread calls sendMessage. Only what 0 and 1 have an effect. Case 1 needs mCtx, which
	 * showShareWindow sets.
	 */
	protected static Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if (mPd != null && mPd.isShowing()) {
					mPd.dismiss();
				}
				break;
			case 1:
				mPd = new ProgressDialog(mCtx);
				mPd.setCanceledOnTouchOutside(false);
				mPd.setMessage(mCtx.getString(ResourceHelper.string2id(mCtx, "sharesdk_message_doing")));
				mPd.show();
				break;
			default:
				break;
			}
		}

	};

	/**
	 * 设置分享回调
	 */
	public static void setWeiboShareListenter(
			ISdgShareApi.HandShareListener weiboShareListenter) {
		Share.weiboShareListenter = weiboShareListenter;
	}

	/**
	 * 分享
	 * 
	 * @param activity
	 * @param shareId
	 * @param shareTitle
	 * @param shareContent
	 * @param shareImagePath
	 * @param default_image
	 */
	public static void showShareWindow(final Activity activity, String shareId,
			String shareTitle, String shareContent, String shareImagePath,
			boolean default_image) {
		// Blocks the calling thread for up to Constant.WAITMS for the ticket, then up to
		// Constant.WAITMS more for the content. With 5000 ms each, the window can take about 10
		// seconds to open.
		mCtx = activity;
		final String appId = GamePlus.getAppId();
		final String channelId = GHome.getInstance().getChannelCode();
		// Collects the ticket. It stays empty if the callback has not run when the first wait
		// ends, and the empty string is then signed and sent; a null ticket is appended as the
		// text "null".
		final StringBuffer buffer = new StringBuffer();
		GamePlus.my_getTicket(mCtx, appId, "1", new GetTicketCallback() {
			@Override
			public void callback(int resultCode, String resultDesc, Map data) {
				synchronized (lock) {
					buffer.append((String) data.get("ticket"));
					lock.notify();
				}
			}
		});

		synchronized (lock) {
			try {
				// The length is checked under lock, so a callback that already notified does not
				// make this thread sit out the whole timeout.
				if (buffer.length() == 0)
					lock.wait(Constant.WAITMS);
			} catch (InterruptedException e) {
			}
		}
		ShareLog.debug(TAG, "appId: " + appId + ", channelId: " + channelId);

		synchronized (lock) {
			try {
				// 持锁发出请求，应答的 notify 要等这里 wait 放开锁后才能执行
				getShareContent(appId, channelId, shareId, buffer.toString());
				// Returns on notify or timeout. After a timeout, the fields below still hold
				// whatever an earlier share left in them.
				lock.wait(Constant.WAITMS);
			} catch (InterruptedException e) {
			}
		}

		// Server values win where the flag is 0. For example, titleType 0 with title "A" replaces
		// shareTitle with "A", while titleType 1 keeps the caller's shareTitle.
		shareTitle = titleType == 0 ? title : shareTitle;
		String shareImagePathTemp = imageType == 0 ? imageUrl : shareImagePath;
		shareContent = messageType == 0 ? message : shareContent;

		// 保存相关信息，分享过程统计
		storeIntoPre(appId, channelId, shareId, buffer.toString(), shareTitle,
				shareContent);

		ISdgShareApi api = getApiInstance(activity);
		api.showShareWindow(shareTitle, shareContent, shareImagePathTemp, url,
				default_image, logoType);
	}

	/**
	 * 保存信息至Pre
	 * 
	 * @param appId
	 * @param channelId
	 * @param shareId
	 * @param ticket
	 * @param message
	 * @param title
	 */
	private static void storeIntoPre(String appId, String channelId,
			String shareId, String ticket, String title, String message) {
		// The parameters run title, message, but StatisticsModel gets message before title and
		// ticket last, so keep the two orders in step when changing either.
		PreferenceInfo.setValue(new StatisticsModel(appId, channelId, shareId,
				message, title, ticket), mCtx);
	}

}
