/*
 * Connects the IGHomeApi interface to an account library, the GamePlus helper and a payment SDK.
 * initialize fetches remote configuration and starts the payment SDK. login chains a splash
 * screen, the login screen, a handshake and a server login call. pay creates a server order, opens
 * the payment screen and then polls the server for the order status. Static fields carry state
 * between calls: initialize sets isLandscape, appid and showTime, login sets userid, and pay sets
 * the order id, context, callback and result map that the polling task reads. initialize is
 * expected before login, and login before pay.
 */
package com.quararex.ghome.sdk;

import android.app.Activity;
import android.os.Handler;

import com.selrovan.model.ErrorMsg;
import com.selrovan.model.LoginErrorMsg;
import com.selrovan.usersdk.Account;
import com.selrovan.usersdk.AccountCenterListener;
import com.selrovan.usersdk.AccountManager;
import com.selrovan.usersdk.CallBackListener;
import com.selrovan.usersdk.SplashListener;
import com.selrovan.usersdk.YYHToolBar;
import com.fentenix.mpay.ifmgr.IPayResultCallback;
import com.fentenix.mpay.ifmgr.SDKApi;
import com.fentenix.mpay.tools.PayRequest;
import com.nornetia.gameplus.GamePlus;
import com.nornetia.gameplus.api.impl.network.GLPostRequest;
import com.nornetia.gameplus.api.impl.network.GLRequestExecutor;
import com.nornetia.gameplus.callback.ConfigurationCallback;
import com.nornetia.gameplus.callback.LogoutCallback;
import com.nornetia.gameplus.callback.my_activateCodeCallback;
import com.nornetia.gameplus.callback.my_handshakeCallback;
import com.nornetia.gameplus.config.Assembly;
import com.nornetia.gameplus.config.Config;
import com.nornetia.gameplus.log.LogDebugger;
import com.nornetia.gameplus.model.GeneralModel;
import com.nornetia.gameplus.model.LoginInfoModel;
import com.nornetia.gameplus.util.DESUtil;
import com.nornetia.gameplus.util.EncoderUtil;
import com.nornetia.gameplus.util.IMEIUtil;
import com.nornetia.gameplus.util.JsonUtils;
import com.nornetia.gameplus.util.MD5Util;
import com.nornetia.gameplus.util.SignUtil;
import com.nornetia.gameplus.util.StringUtils;
import com.nornetia.gameplus.util.ToastUtil;
import com.quararex.ghome.sdk.common.Constants;
import com.quararex.ghome.sdk.common.GHomeApiBase;
import com.quararex.ghome.sdk.common.IGHomeApi;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GHome extends GHomeApiBase {

	/**
	 * Filled from the payAppKey field of each order response. The same value signs the payment
	 * request and verifies the signature returned with the result, so it must stay unchanged
	 * between startPay and onPayResult.
	 */
	public static String APP_KEY_FOR_PAY; // 支付 app key，用于签名
	private static GHome instance;
	/**
	 * Passed to GamePlus both as the market code and as the configuration request's code, and
	 * returned by getChannelCode.
	 */
	private static final String CHANNEL_YYH_MARKET_CODE = "G34"; // 渠道编码
	/**
	 * Placed both before and after the order parameter string before that string is hashed in pay.
	 */
	private static final String KEY = "YOUR_CHANNEL_KEY"; // 渠道密钥，用于下单参数签名
	/**
	 * context, mPayCallback and retMap are static because checkPayOrderTask is a static Runnable
	 * and can reach only static state. Each pay call overwrites them, so poll results go to the
	 * most recent pay caller with that call's order fields.
	 */
	private static Activity context;
	private static IGHomeApi.Callback mPayCallback;
	private static Map<String, String> retMap;

	/**
	 * 是否已经初始化完成
	 */
	private static boolean initFlag = false;

	/**
	 * 横竖屏标志，由配置中的 orientation 得出
	 */
	private static int isLandscape;

	/**
	 * 支付 SDK 初始化所用的 appid
	 */
	private static String appid;

	/**
	 * 工具栏位置
	 */
	private static int toolbarPlace = 0;

	private static String serverorderid;
	private static String userid;
	/**
	 * Delay in milliseconds between status polls. With the limit of three replies in
	 * checkPayOrderTask, polling ends roughly four seconds plus request time after the first poll.
	 */
	private static int checkPayOrderInterval = 2000;
	/**
	 * Counts status replies received for the current order and is reset to zero on every final
	 * outcome, so a value above zero means polling is still in progress.
	 */
	private static int checkPayOrderCount = 0;
	/**
	 * Constructed when the class is initialized, so it uses the looper of the thread that first
	 * loads GHome, and polls and retries are posted to that thread.
	 */
	private static Handler mHandler = new Handler();

	/**
	 * Asks the server for the status of serverorderid and chooses between success, another attempt
	 * and failure. For example, a non-"1" status on the first and second replies schedules retries
	 * with count 1 and then 2; a third non-"1" reply makes count 3, fails with -10869606 and
	 * resets the counter.
	 */
	private static Runnable checkPayOrderTask = new Runnable() {
		@Override
		public void run() {
			GLRequestExecutor.doAsync(new GLPostRequest(getPayResultUrl(serverorderid), "", "") {
				protected void onSuccess(Map<?, ?> map) {
					checkPayOrderCount++;
					String data = (String) map.get("data");
					// A reply without data ends polling at once with -10869605 instead of
					// retrying.
					if (data == null) {
						LogDebugger.println("----支付暂未成功");
						doToastAndCallback(context, mPayCallback, -10869605, Constants.getErrorMsg(-10869605), retMap);
						checkPayOrderCount = 0;
						return;
					}
					try {
						JSONObject json = new JSONObject(data);
						String status = json.get("status").toString();
						// Only the string "1" counts as paid. A missing status makes json.get
						// throw, which ends in the catch with -10869605.
						if ("1".equals(status)) {
							doCallback(context, mPayCallback, 0, "支付成功。", retMap);
							checkPayOrderCount = 0;
						} else {
							if (checkPayOrderCount < 3) {
								mHandler.postDelayed(checkPayOrderTask, checkPayOrderInterval);
							} else {
								doToastAndCallback(context, mPayCallback, -10869606, Constants.getErrorMsg(-10869606), retMap);
								checkPayOrderCount = 0;
							}
						}
					} catch (Exception e) {
						doToastAndCallback(context, mPayCallback, -10869605, Constants.getErrorMsg(-10869605), retMap);
						checkPayOrderCount = 0;
						e.printStackTrace();
					}
				}

				// Request failures stop polling without a retry and, unlike the other branches,
				// report an empty map rather than retMap.
				protected void onFailure(Map<?, ?> map) {
					if (map != null && map.get("message") != null) {
						doToastAndCallback(context, mPayCallback, -10869602, map.get("message").toString(), new HashMap<String, String>());
						checkPayOrderCount = 0;
					} else {
						doToastAndCallback(context, mPayCallback, -10869601, Constants.getErrorMsg(-10869601), new HashMap<String, String>());
						checkPayOrderCount = 0;
					}
				}
			});
		}

	};

	public static GHome getInstance() {
		if (instance == null) {
			instance = new GHome();
		}
		return instance;
	}

	private String appid_for_pay;// 支付 app id
	private IGHomeApi.Callback mUserCenterCallback;
	private int showTime = 2000;

	@Override
	public void handlerIntent(Activity activity, IGHomeApi.Callback callback) {

	}

	/**
	 * SDK 初始化操作。
	 * 
	 * @param activity
	 * @param gameId
	 *            应用的唯一识别ID。
	 * @param callback
	 *            初始化回调，如果返回成功code则代表SDK初始化成功
	 */
	@Override
	public void initialize(final Activity activity, final String gameId, final IGHomeApi.Callback callback) {
		// All work runs on the UI thread. Once initFlag is true, a repeated call reports success
		// at once without contacting the server. initFlag is set only after SDKApi.init has run,
		// so a failed configuration leaves the next call free to try again.
		LogDebugger.println("GHome.initialize() -> gameId=" + gameId);
		mUserCenterCallback = callback;
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (initFlag) {
					doCallback(activity, callback, 0, "", new HashMap<String, String>());
				} else {
					GamePlus.setMarketCode(CHANNEL_YYH_MARKET_CODE);
					GamePlus.setSdkVersion("3.0.3.4");
					GamePlus.my_initGame(activity, gameId);
					/**
					 * 参数1：Activity 参数2：marketCode 参数3：ConfigurationCallback
					 */
					GamePlus.my_getAppConfiguration(activity, CHANNEL_YYH_MARKET_CODE, new ConfigurationCallback() {

						@Override
						public void callback(int code, String message, String data) {
							LogDebugger.println("GHome.initialize() -> " + data);
							try {
								JSONObject mJson = new JSONObject(data);
								// log_enable and orientation default to 0 and 1 when absent.
								// YYHSplash_showtime is read with getInt, so a missing or
								// non-numeric value, like unparsable data, throws and fails
								// initialization with -10869610.
								final int intLogLevel = mJson.optInt("log_enable", 0); // 1 为开启日志
								final int orientation = mJson.optInt("orientation", 1);
								appid = mJson.optString("appid", null);
								System.out.println("------appid:" + appid);
								showTime = mJson.getInt("YYHSplash_showtime");
								System.out.println("------showTime:" + showTime);

								// The payment SDK start, initFlag and the success callback are
								// posted back to the UI thread from the configuration callback.
								activity.runOnUiThread(new Runnable() {

									@Override
									public void run() {
										GamePlus.setLogEnabled(intLogLevel == 1 ? true : false);
										// Orientation 1 maps to isLandscape 0 and every other
										// value maps to 1. For example, a configured orientation
										// of 2 gives 1, which SDKApi.init, login and the toolbar
										// all receive.
										if (orientation == 1) {
											isLandscape = 0;
										} else {
											isLandscape = 1;
										}
										SDKApi.init(activity, isLandscape,appid);
										initFlag = true;
										doCallback(activity, callback, 0, "初始化完成", new HashMap<String, String>());
									}
								});
							} catch (Exception e) {
								if (Assembly.showDebugLog) {
									e.printStackTrace();
								}
								doToastAndCallback(activity, callback, -10869610, Constants.getErrorMsg(-10869610), new HashMap<String, String>());
							}
						}
					});
				}
			}

		});
	}

	@Override
	public void destroy(final Activity activity) {
		// Only clears initFlag, so the next initialize repeats the configuration fetch and the
		// payment SDK start. The toolbar and polling state are left as they are.
		LogDebugger.println("GHome.destroy()");
		activity.runOnUiThread(new Runnable() {
			public void run() {
				initFlag = false;
				LogDebugger.println("GHome.destroy() -> end");
			}
		});
	}

	/**
	 * Chains four asynchronous steps: the splash screen for showTime milliseconds, the login
	 * screen, the handshake, and a POST carrying the account ticket and an encrypted device id. It
	 * reads isLandscape and showTime from initialize; without it they stay 0 and 2000.
	 */
	@Override
	public void login(final Activity activity, final IGHomeApi.Callback callback) {
		LogDebugger.println("GHome.login()");
		activity.runOnUiThread(new Runnable() {
			public void run() {
				// 调用启动封面页activity
				AccountManager.openYYHSplash(activity, isLandscape, showTime, new SplashListener() {
					// 动画播放结束
					public void onAnimOver() {
						// 调用登录界面activity
						AccountManager.openYYHLoginActivity(activity, isLandscape, new CallBackListener() {

							/**
							 * 成功登陆
							 * 
							 * @param act
							 * @param accountData
							 *            包括： ticket 登陆票据
							 * */
							public void onLoginSuccess(final Activity act, Account accountData) {
								try {
									// 成功登录游戏握手接口
									String ticket = accountData.ticket;
									GamePlus.my_handshake(activity, new my_handshakeCallback() {
										@Override
										public void callback(Map<?, ?> data) {
											// Any handshake reply other than code "0" ends login
											// with -10869601, and the server login call is made
											// only after code "0".
											if (data == null || data.get("code") == null || !"0".equals(data.get("code"))) {
												doToastAndCallback(activity, callback, -10869601, Constants.getErrorMsg(-10869601), new HashMap<String, String>());
												return;
											}
											String deviceId = GamePlus.getDeviceId(activity);
											String secureKey = Config.RANDOM_KEY;
											// The plain string deviceid=<id> is signed as it is
											// and also 3DES-encrypted with Config.RANDOM_KEY. If
											// encryption throws, the request still goes out with
											// an empty cipher.
											String oriParas = "deviceid=" + deviceId;
											String sign = SignUtil.sign(oriParas);
											String cipher = "";
											try {
												cipher = DESUtil.des3encrypt(oriParas, secureKey);
											} catch (Exception e) {
												e.printStackTrace();
											}
											String logintUrl = GHome.getLoginUrl(ticket, cipher);
											GLRequestExecutor.doAsync(new GLPostRequest(logintUrl, "", sign) {
												@Override
												protected void onSuccess(Map<?, ?> map) {
													Map<String, String> data = new HashMap<String, String>();
													try {
														// data must be a JSON string with ticket, activation
														// and user_id. Any missing field throws and is
														// reported as -10869601 with the still-empty map.
														String dataStr = (String) map.get("data");
														JSONObject mjson = new JSONObject(dataStr);
														String ticket = mjson.getString("ticket");
														String activation = mjson.getString("activation");
														// Kept in a static field because pay signs and sends
														// it later. It holds the value from the last
														// successful login.
														userid = mjson.getString("user_id");
														LoginInfoModel loginInfo = new LoginInfoModel();
														loginInfo.setUserid(userid);
														loginInfo.setTicket(ticket);
														GamePlus.setLoginInfo(activity, loginInfo);
														// An activation of "1" leaves the success callback
														// to the activation view. Any other value finishes
														// login here with an empty phone and the server's
														// ticket and user id.
														if("1".equals(activation)){
															// 跳转至激活页面
															my_activateCodeCallback activateCodecall = new my_activateCodeCallback() {
																@Override
																public void callback(int code, Map<?, ?> mdata) {
																	Map<String, String> mydata = new HashMap<String, String>();
																	// -100 from the activation view is passed on as
																	// -100, and every other outcome is decided by mdata.
																	if (code == -100) {
																		doToastAndCallback(activity, callback, -100, Constants.getErrorMsg(-100), mydata);
																	} else {
																		LogDebugger.println("GHome.login() activeCode callback code=" + (mdata == null ? null : mdata.get("code")));
																		// Every branch except the last one only shows a
																		// toast and never calls callback, so the game hears
																		// back from this flow only on success or on -100.
																		if (mdata == null || mdata.get("code") == null) {
																			ToastUtil.showMessage(activity, Constants.getErrorMsg(-10869601));
																		} else if (!"0".equals(mdata.get("code"))) {
																			// Code "18" also resets the secure key before the
																			// server message is shown.
																			if ("18".equals(mdata.get("code"))) {
																				GamePlus.resetSecureKey();
																			}
																			ToastUtil.showMessage(activity, (String) mdata.get("message"));
																		} else {
																			String dataStr = (String) mdata.get("data");
																			GeneralModel mGeneralModel = JsonUtils.bindData(dataStr, GeneralModel.class);
																			if (mGeneralModel == null) {
																				ToastUtil.showMessage(activity, "请求数据错误");
																			} else if ("1".equals(mGeneralModel.getResult())) {
																				ToastUtil.showMessage(activity, mGeneralModel.getMessage());
																			} else {
																				ToastUtil.showMessage(activity, mGeneralModel.getMessage());
																				mydata.put("phone", "");
																				// This ticket is the one the login server returned
																				// in this onSuccess, not the account ticket from the
																				// login screen, because the inner declaration
																				// shadows the outer one.
																				mydata.put("ticket", ticket);
																				mydata.put("userid", userid);
																				doCallback(activity, callback, 0, "激活并登陆成功", mydata);
																			}
																		}
																	}
																}
															};
															GamePlus.my_activateView(activity, activateCodecall, false, false);
														}else{
															data.put("phone", "");
															data.put("ticket", ticket);
															data.put("userid", userid);
															doCallback(activity, callback, 0, "登陆成功", data);
														}
													} catch (Exception e) {
														doToastAndCallback(activity, callback, -10869601, Constants.getErrorMsg(-10869601), data);
													}
												}

												@Override
												protected void onFailure(Map<?, ?> map) {
													if (map != null && map.get("message") != null) {
														doToastAndCallback(activity, callback, -10869602, map.get("message").toString(), new HashMap<String, String>());
													} else {
														doToastAndCallback(activity, callback, -10869601, Constants.getErrorMsg(-10869601), new HashMap<String, String>());
													}
												}
											});
										}
									});
								} catch (Exception e) {
									doToastAndCallback(activity, callback, -10869603, Constants.getErrorMsg(-10869603), new HashMap<String, String>());
								}
								// Finishes the login activity as soon as the handshake has been
								// started, before its result or the server login reply arrives.
								act.finish();
							}

							public void onLoginError(final Activity act, LoginErrorMsg msg) {
								// Status 100 is reported as -100, and every other login error as
								// -10869601.
								if (msg.status == 100) {
									doToastAndCallback(activity, callback, -100, Constants.getErrorMsg(-100), new HashMap<String, String>());
								} else {
									doToastAndCallback(activity, callback, -10869601, Constants.getErrorMsg(-10869601), new HashMap<String, String>());
								}
								act.finish();
							}

							public void onError(Activity act, ErrorMsg msg) {
								doToastAndCallback(activity, callback, -10869603, Constants.getErrorMsg(-10869603), new HashMap<String, String>());
								act.finish();
							}
						});
					}
				});
			}
		});
	}

	// 函数功能：对外提供注销方法，用于执行注销操作。
	@Override
	public void logout(final Activity activity, final IGHomeApi.Callback callback) {
		LogDebugger.println("GHome.logout()");
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// A non-zero result from my_logout is only logged. Success is reported to callback
				// right after the call is started, without waiting for that result.
				GamePlus.my_logout(activity, new LogoutCallback() {

					@Override
					public void callback(int code, String message, Map<String, String> data) {
						if (code != 0) {
							LogDebugger.println(code + ":" + message);
							return;
						}
					}
				});
				doCallback(activity, callback, 0, "", new HashMap<String, String>());
			}
		});
	}

	/**
	 * 支付接口
	 * 
	 * @param activity
	 * @param orderId
	 * @param areaId
	 * @param productId
	 * @param extend
	 * @param callback
	 */
	@Override
	public void pay(final Activity activity, final String orderId, final String areaId, final String productId, final String extend, final IGHomeApi.Callback callback) {
		// Sets context and mPayCallback first so that checkPayOrderTask reports to this caller.
		// The first posted runnable cancels a retry still queued for an earlier order.
		context = activity;
		mPayCallback = callback;
		context.runOnUiThread(new Runnable() {
			public void run() {
				if(checkPayOrderCount>0){
					mHandler.removeCallbacks(checkPayOrderTask);
				}
			}
		});
		LogDebugger.println("GHome.pay() ->orderId=" + orderId + " areaId=" + areaId + " productId=" + productId + " " + "extend=" + extend);
		activity.runOnUiThread(new Runnable() {
			public void run() {
				// Rejects the order with -10869607 unless the account library reports a logged-in
				// user.
				if (!AccountManager.isLogin(activity)) {
					doToastAndCallback(activity, callback, -10869607, Constants.getErrorMsg(-10869607), new HashMap<String, String>());
					return;
				}
				// A new map is built on each call and returned with every payment outcome; its
				// userid comes from the last login.
				retMap = new HashMap<String, String>();
				retMap.put("orderid", orderId);
				retMap.put("areaid", areaId);
				retMap.put("productid", productId);
				retMap.put("extend", extend);
				retMap.put("userid", userid);
				String deviceid = IMEIUtil.getDeviceIdAndroidId(activity);
				String simid = IMEIUtil.getSimId(activity);
				String apikey = KEY;
				// Joins the parameters in alphabetical key order with raw values. The POST body
				// below uses a different order and encoded values, so only this string feeds the
				// signature.
				StringBuffer oriParas = new StringBuffer();
				oriParas.append("areaid=" + areaId);
				oriParas.append("&deviceid=" + deviceid);
				oriParas.append("&ext=" + extend);
				oriParas.append("&gameorder=" + orderId);
				oriParas.append("&productid=" + productId);
				oriParas.append("&simid=" + simid);
				oriParas.append("&userid=" + userid);
				// The text hashed is key + parameters + key, all lower-cased, and the digest is
				// then upper-cased. Lowering the whole string also lowers any capitals in the
				// order id or extend before hashing.
				String unsignedStr = (apikey + oriParas.toString() + apikey).toLowerCase();
				String signedStr = MD5Util.md5(unsignedStr).toUpperCase();
				String postStr = "areaid=" + EncoderUtil.encode(areaId) + "&productid=" + EncoderUtil.encode(productId) + "&userid=" + EncoderUtil.encode(userid) + "&gameorder="
						+ EncoderUtil.encode(orderId) + "&deviceid=" + EncoderUtil.encode(deviceid) + "&simid=" + EncoderUtil.encode(simid);
				postStr += "&ext=" + EncoderUtil.encode(extend);
				GLRequestExecutor.doAsync(new GLPostRequest(getOrderUrl(), postStr, signedStr) {
					@Override
					protected void onSuccess(Map<?, ?> map) {
						activity.runOnUiThread(new Runnable() {
							public void run() {
								PayRequest payRequest = new PayRequest();
								try {
									// The order response must contain gorder_id, money, waresid,
									// order_id, payAppKey and payAppId. A missing field throws and
									// ends with -10869604 before the payment screen opens; money
									// goes through str2Int with a fallback of 0.
									String dataStr = (String) map.get("data");
									JSONObject json = new JSONObject(dataStr);
									
									String customInfo = json.getString("gorder_id");
									int intMoney = StringUtils.str2Int(json.getString("money"), 0) ;
									String waresid = json.getString("waresid");

									// Kept for checkPayOrderTask, which polls by the server's
									// order id rather than the game's orderId.
									serverorderid = json.getString("order_id");
									
									APP_KEY_FOR_PAY = json.getString("payAppKey");// app下的key;
									appid_for_pay = json.getString("payAppId");// 支付 appid
								
									payRequest.addParam("appkey", APP_KEY_FOR_PAY);
									payRequest.addParam("appid", appid_for_pay);
									payRequest.addParam("waresid", waresid);
									payRequest.addParam("exorderno", customInfo);
									payRequest.addParam("price", intMoney);
									// Each payment buys a quantity of 1 at the server's price, and
									// the URL is signed with the same payAppKey that later
									// verifies the result.
									payRequest.addParam("quantity", 1);
									payRequest.addParam("notifyurl", "");
									String paramUrl = payRequest.genSignedUrlParamString(APP_KEY_FOR_PAY);
									// 设置一个callback回调接口
									IPayResultCallback payResultCallback = new IPayResultCallback() {
										@Override
										public void onPayResult(int resultCode, String signValue, String resultInfo) {
											System.out.println("resultCode:" + resultCode + "signValue：" + signValue + "resultInfo：" + resultInfo);
											// Result 1001 starts server polling only when a
											// signature is present and isLegalSign accepts it.
											// Result 1003 maps to -10869609, and every other code
											// maps to -10869604.
											if (1001 == resultCode) {
												if (signValue == null) {
													doToastAndCallback(activity, callback, -10869604, Constants.getErrorMsg(-10869604), retMap);
													return;
												} else {
													boolean flag = PayRequest.isLegalSign(signValue, APP_KEY_FOR_PAY);
													if (flag) {
														// 支付结果以服务端订单状态为准，开始轮询
														mHandler.post(checkPayOrderTask);
													} else {
														doToastAndCallback(activity, callback, -10869604, Constants.getErrorMsg(-10869604), retMap);
													}
												}
											} else if (1003 == resultCode) {
												doToastAndCallback(activity, callback, -10869609, Constants.getErrorMsg(-10869609), retMap);
											} else {
												doToastAndCallback(activity, callback, -10869604, Constants.getErrorMsg(-10869604), retMap);
											}
										}
									};
									// 调用相关支付接口
									SDKApi.startPay(activity, paramUrl, payResultCallback);
								} catch (Exception e) {
									e.printStackTrace();
									doToastAndCallback(activity, callback, -10869604, Constants.getErrorMsg(-10869604), retMap);
								}
							}
						});
					}

					@Override
					protected void onFailure(Map<?, ?> map) {
						// When order creation fails, the server's message is used with -10869602
						// if one is present, otherwise -10869601 is reported.
						if (map != null && map.get("message") != null) {
							doToastAndCallback(activity, callback, -10869602, map.get("message").toString(), new HashMap<String, String>());
						} else {
							doToastAndCallback(activity, callback, -10869601, Constants.getErrorMsg(-10869601), new HashMap<String, String>());
						}
					}
				});
			}
		});
	}

	/**
	 * Both values are URL-encoded into the query string. All three URL builders share
	 * Config.DOMAIN.
	 */
	private static final String getLoginUrl(String token, String cipher) {
		return Config.DOMAIN + "/v1/gchannel/third/account/user?token=" + EncoderUtil.encode(token) + "&cipher=" + EncoderUtil.encode(cipher);
	}

	private static final String getOrderUrl() {
		return Config.DOMAIN + "/v1/gchannel/third/pay/order";
	}

	private static final String getPayResultUrl(String orderid) {
		return Config.DOMAIN + "/v1/gchannel/pay/orderstatus?orderid=" + orderid;
	}

	@Override
	public String getChannelCode() {
		return CHANNEL_YYH_MARKET_CODE;
	}

	@Override
	public void switchAccount(Activity activity, IGHomeApi.Callback callback) {
		super.switchAccount(activity, callback);
	}

	@Override
	public void showFloatIcon(final Activity activity, final boolean show, final int position) {
		LogDebugger.println("GHome.showFloatIcon() -> show=" + show + " position=" + position);
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// The toolbar is built only when none exists, so position takes effect only at
				// creation. To move it, call with show false, which hides and drops it, and then
				// show it again.
				if (show) {
					if (mYyhToolBar == null) {
						// 将外部位置编号转换为工具条的位置值
						switch (position) {
						// Positions 0 to 5 map to toolbar places 0, 2, 4, 1, 3 and 5. For example,
						// position 3 becomes place 1, and any value outside 0 to 5 falls back to
						// 0.
						case 0:
							toolbarPlace = 0;
							break;
						case 1:
							toolbarPlace = 2;
							break;
						case 2:
							toolbarPlace = 4;
							break;
						case 3:
							toolbarPlace = 1;
							break;
						case 4:
							toolbarPlace = 3;
							break;
						case 5:
							toolbarPlace = 5;
							break;
						default:
							toolbarPlace = 0;
							break;
						}
						mYyhToolBar = new YYHToolBar(activity, toolbarPlace, 0, isLandscape, false, new AccountCenterListener() {
							@Override
							public void onLogout() {
								System.out.println("yyh logout  1");
								// A logout from the toolbar is reported with code 1 to the
								// callback given to initialize, not to any login or logout
								// callback.
								doCallback(activity, mUserCenterCallback, 1, "", new HashMap<String, String>());
							}
						});
					}
					mYyhToolBar.show();
				} else {
					if (mYyhToolBar != null) {
						mYyhToolBar.hide();
						mYyhToolBar = null;
					}
				}
			}
		});
	}

	/*
	 * 工具条对象
	 */
	private YYHToolBar mYyhToolBar = null;

}
