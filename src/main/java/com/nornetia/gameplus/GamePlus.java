/*
 * Static entry point for account login, guest accounts, sub-accounts, payment, activation and
 * remote configuration. Everything rests on one shared secure session held in Config.RANDOM_KEY
 * and Config.TOKEN. my_initGame has to run first, because the view and pay methods throw
 * IllegalStateException while Config.APP_ID is blank. Many server calls first go through
 * my_handshake, which reuses the key and token when both are set and negotiates a new token
 * otherwise. The caller then signs its raw parameters with SignUtil, encrypts the encoded body
 * with DESUtil under RANDOM_KEY and posts it through GLRequestExecutor.doAsync. Login state lives
 * partly in memory (isLogin, gameArea, the one-step login fields) and partly in shared
 * preferences, which setLoginInfo writes and getLoginInfo reads.
 */
package com.nornetia.gameplus;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.nornetia.gameplus.api.impl.network.GLPostRequest;
import com.nornetia.gameplus.api.impl.network.GLRequest;
import com.nornetia.gameplus.api.impl.network.GLRequestExecutor;
import com.nornetia.gameplus.callback.ConfigurationCallback;
import com.nornetia.gameplus.callback.GetTicketCallback;
import com.nornetia.gameplus.callback.LoginCallback;
import com.nornetia.gameplus.callback.LogoutCallback;
import com.nornetia.gameplus.callback.PayCallback;
import com.nornetia.gameplus.callback.my_activateCallback;
import com.nornetia.gameplus.callback.my_activateCodeCallback;
import com.nornetia.gameplus.callback.my_addSubAccountCallback;
import com.nornetia.gameplus.callback.my_autoLoginCallback;
import com.nornetia.gameplus.callback.my_checkTokenCallback;
import com.nornetia.gameplus.callback.my_getCountryCodesCallback;
import com.nornetia.gameplus.callback.my_getSndaStatusCallback;
import com.nornetia.gameplus.callback.my_guestLoginCallback;
import com.nornetia.gameplus.callback.my_guestUpgradeCallback;
import com.nornetia.gameplus.callback.my_handshakeCallback;
import com.nornetia.gameplus.callback.my_isRegisterCallback;
import com.nornetia.gameplus.callback.my_loginCallback;
import com.nornetia.gameplus.callback.my_oneStepLoginCallback;
import com.nornetia.gameplus.callback.my_querySubAccountCallback;
import com.nornetia.gameplus.callback.my_registerCallback;
import com.nornetia.gameplus.callback.my_requestSmsCodeCallback;
import com.nornetia.gameplus.callback.my_resetPasswordCallback;
import com.nornetia.gameplus.callback.my_subLoginCallback;
import com.nornetia.gameplus.config.Assembly;
import com.nornetia.gameplus.config.Config;
import com.nornetia.gameplus.exception.GamePlusExceptionHandler;
import com.nornetia.gameplus.impl.ActivateDialog;
import com.nornetia.gameplus.impl.LoginUI;
import com.nornetia.gameplus.impl.PayActivity;
import com.nornetia.gameplus.impl.Unity3dWrapper;
import com.nornetia.gameplus.log.LogDebugger;
import com.nornetia.gameplus.model.LoginInfoModel;
import com.nornetia.gameplus.model.OrderModel;
import com.nornetia.gameplus.network.RequestConstant;
import com.nornetia.gameplus.util.DESUtil;
import com.nornetia.gameplus.util.EncoderUtil;
import com.nornetia.gameplus.util.EnvUtil;
import com.nornetia.gameplus.util.IMEIUtil;
import com.nornetia.gameplus.util.JsonUtils;
import com.nornetia.gameplus.util.ManifestUtil;
import com.nornetia.gameplus.util.PhoneInfoUtil;
import com.nornetia.gameplus.util.RSAUtil;
import com.nornetia.gameplus.util.RandomUtil;
import com.nornetia.gameplus.util.ResourceUtil;
import com.nornetia.gameplus.util.SharedPreferencesUtil;
import com.nornetia.gameplus.util.SignUtil;
import com.nornetia.gameplus.util.StringUtils;
import com.nornetia.gameplus.util.ToastUtil;
import com.nornetia.gameplus.util.Util;
import com.quararex.ghome.sdk.gameapp.channel.GameAppChannelApi;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 游戏用户登录接口。
 * 
 */
public class GamePlus {

	// 用于标记GamePlus.init()是否已经被调用
	
	private static boolean initFlag = false;
	/**
	 * callback, postStr and sign keep the state of the latest my_oneStepLogin so that mHandler can
	 * send the same request again. Each new my_oneStepLogin call overwrites all three, including
	 * for replays that are still pending.
	 */
	private static my_oneStepLoginCallback callback;
	private static String postStr; 
	private static String sign; 
	/**
	 * Filled from the decrypted app configuration in my_getAppConfiguration when that
	 * configuration has an smsCenter key. It stays null until then, and setSmsCenter can overwrite
	 * it at any time.
	 */
	public static String smsCenter; 
	
	// 用于标记用户是否成功登录
	
	private static boolean isLogin = false;

	// 当前游戏区
	
	private static String gameArea = "";
	
	// 游客账号升级是否用于登录（false表示用于支付前升级）
	
	private static boolean isUpgradeForLogin = true;
	
	//=============================================================================================
	// 初始化
	//=============================================================================================

	/**
	 *  设置Gameid
	 * @param _context
	 * @param _gameId
	 * [参数]
	 * _context：当前环境，一般是传当前Activity。
	 * _gameId：游戏在开发者中心申请的gameid。
	 * _gamekey：不使用。*/
	
	
	
	public static void my_initGame(Activity _context, String _gameId, String _gamekey) {

		// _gamekey is dropped, so this overload behaves exactly like my_initGame(Activity,
		// String).
		my_initGame(_context, _gameId);
	}
	
	/**
	 * 调用任何接口前，先调用该方法设置gameid。
	 * <br/>
	 * gameid不变时重复调用无效。
	 * [参数]
	 * _context：当前环境，一般是传当前Activity。
	 * _gameId：游戏在开发者中心申请的gameid。
	 */
	
	public static void my_initGame(Activity _context, String _gameId) {

		// The setup block runs only on the first call or when the game id changes. Repeating the
		// same id after a completed init skips everything, including activation and channel setup.
		// Example: my_initGame(a, "X") twice initialises once; a later call with "Y" runs the
		// block again and clears gameArea.
		LogDebugger.println("GamePlus.my_initGame() gameId=" + _gameId);

		// 检查参数
		if (_context == null || _gameId == null) {
			throw new IllegalArgumentException("Parameter is null.");
		}
		
		// 如果没有执行过，则执行
		if (!initFlag || !Config.APP_ID.equals(_gameId)) {
			
			// 保存_gameId
			Config.APP_ID = _gameId;
			// A package that cannot be found only leaves Config.APP_VERSION unchanged. The stack
			// trace is printed and init continues.
			try {
				PackageInfo info = _context.getPackageManager().getPackageInfo(_context.getPackageName(), 0);
				Config.APP_VERSION = info.versionName;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			
			// SDK_VERSION keeps any value set earlier through setSdkVersion. The built-in default
			// applies only while it is blank.
			if(StringUtils.isBlank(Config.SDK_VERSION)){
				Config.SDK_VERSION="3.0.3.4";
			}
			//自动获取marketid

			EnvUtil.setApplicationContext(_context);
			// EnvUtil gets the context, and ManifestUtil.initMarketCode runs, before getMarketCode
			// is read for the channel info further down.
			ManifestUtil.initMarketCode(_context);
			
			// Activation is fired with no callback, so its result never reaches the caller.
			// my_activate itself skips the request once the activation flag is stored.
			my_activate(_context, null);
			// 绑定未捕捉异常
			if (Assembly.sendReportWhenCrash) {
				// Installed only when Assembly.sendReportWhenCrash is set.
				// Thread.setDefaultUncaughtExceptionHandler replaces any process-wide handler
				// installed before. The handler receives the application context rather than the
				// activity.
				Thread.setDefaultUncaughtExceptionHandler(new GamePlusExceptionHandler(_context.getApplicationContext()));
			}
			
			// 初始化游戏渠道参数
			try{
				PackageInfo info = _context.getPackageManager().getPackageInfo(_context.getPackageName(), 0);
				String pName = _context.getPackageName();
				int pVersionCode = info.versionCode;
				String pVersion = info.versionName;
				// Channel info is saved from the package name, version code, version name and
				// market code. Any exception is printed and ignored so init still completes.
				GameAppChannelApi.saveGameAppChannelInfo(pName, pVersionCode, pVersion, getMarketCode(), "", "", "");
			}catch (Exception e) {
				e.printStackTrace();
			}
			
			// initFlag is set only after every step above. An uncaught exception thrown earlier
			// therefore leaves the block to run again on the next call.
			initFlag = true;
			// A new init clears the remembered area, so my_getGameArea returns an empty string
			// until my_setGameArea is called.
			gameArea = "";
		}
	}
	//=============================================================================================
	// 登录相关
	//=============================================================================================
	
	/**
	 * 显示登录界面（先尝试免登录）。
	 * [参数]
	 * _act：当前activity。
	 * _callback：回调函数。
	 */
	
	public static void my_loginView(Activity _act, LoginCallback _callback) {

		LogDebugger.println("GamePlus.my_loginView()");
		// 调用新方法
		my_loginView(_act, _callback, false, false);
	}

	/**
	 * 显示登录界面（先尝试免登录）。
	 * [参数]
	 * _act：当前activity。
	 * _callback：回调函数。
	 * _isFullscreen：弹出的登录界面是否全屏。<br/>
	 * _isPortrait：弹出的登录界面是否竖屏。<br/>
	 */
	
	public static void my_loginView(Activity _act, LoginCallback _callback, boolean _isFullscreen, boolean _isPortrait) {
		LogDebugger.println("GamePlus.my_loginView() _isFullscreen=" + _isFullscreen + ";_isPortrait=" + _isPortrait);
		// 检查参数
		if (_act == null) {
			throw new IllegalArgumentException("Parameter is null.");
		}
		// 判断appid
		if (StringUtils.isBlank(Config.APP_ID)) {
			// Config.APP_ID is set by my_initGame in this class, so this guard enforces the
			// init-first order for every view.
			throw new IllegalStateException("You shound invoke GamePlus.my_initGame() first.");
		}
		// 保存参数
		Assembly.isFullscreen = _isFullscreen;
		Assembly.isPortrait = _isPortrait;
		
		if (Assembly.isFullscreen) {
			// Full screen forces portrait. Example: (_isFullscreen=true, _isPortrait=false) stores
			// isFullscreen=true and isPortrait=true. Every view method in this class repeats the
			// same rule before showing its UI.
			Assembly.isPortrait = true;
		}
		// 免登陆
		Util.AutoLogin(_act, true, _callback);
	}
	
	
	
	/**
	 * 显示登录界面（先尝试免登录）。
	 * [参数]
	 * _act：当前activity。
	 * _callback：回调函数。
	 * _isFullscreen：弹出的登录界面是否全屏。<br/>
	 * _isPortrait：弹出的登录界面是否竖屏。<br/>
	 * _enableSubGuestLogin：不使用。<br/>
	 */
	@SuppressWarnings({ "unused", "static-access" })
	public static void my_loginView(Activity _act, LoginCallback _callback, boolean _isFullscreen, boolean _isPortrait, boolean _enableSubGuestLogin) {
		// _enableSubGuestLogin is ignored; the rest of the body matches the four-argument
		// overload.
		LogDebugger.println("GamePlus.my_loginView() _isFullscreen=" + _isFullscreen + ";_isPortrait=" + _isPortrait);
		// 检查参数
		if (_act == null) {
			throw new IllegalArgumentException("Parameter is null.");
		}
		// 判断appid
		if (StringUtils.isBlank(Config.APP_ID)) {
			throw new IllegalStateException("You shound invoke GamePlus.my_initGame() first.");
		}
		// 保存参数
		Assembly.isFullscreen = _isFullscreen;
		Assembly.isPortrait = _isPortrait;
		if (Assembly.isFullscreen) {
			Assembly.isPortrait = true;
		}
		// 免登陆
		Util.AutoLogin(_act, true, _callback);
	}
	
	/**
	 * 
	 * 升级
	 * [参数]
	 * _act：当前activity。
	 * _callback：回调函数。
	 * _isFullscreen：弹出的登录界面是否全屏。<br/>
	 * _isPortrait：弹出的登录界面是否竖屏。<br/>
	 */
	
	public static void my_upgradeChooseView(Activity _act, LoginCallback _callback, boolean _isFullscreen, boolean _isPortrait) {
		LogDebugger.println("GamePlus.my_loginView() _isFullscreen=" + _isFullscreen + ";_isPortrait=" + _isPortrait);
		// 检查参数
		if (_act == null) {
			throw new IllegalArgumentException("Parameter is null.");
		}
		// 判断appid
		if (StringUtils.isBlank(Config.APP_ID)) {
			throw new IllegalStateException("You shound invoke GamePlus.my_initGame() first.");
		}
		// Upgrade is offered only to a logged-in guest. Anyone else gets a toast, and _callback is
		// never invoked on those paths.
		if(!isLogin(_act)){
			ToastUtil.showMessage(_act, "请先登录游客账号");
		} else {
			LoginInfoModel mLoginInfoModel = GamePlus.getLoginInfo(_act);
			// getLoginInfo never returns null for a non-null activity, so isGuest can be read
			// directly.
			boolean isGuest = mLoginInfoModel.isGuest();
			if(!isGuest){
				ToastUtil.showMessage(_act, "已登录账号不需要升级");
			} else {
				// 保存参数
				Assembly.isFullscreen = _isFullscreen;
				Assembly.isPortrait = _isPortrait;
				if (Assembly.isFullscreen) {
					Assembly.isPortrait = true;
				}
				LoginUI.showUpgradeChooseUI(_act, _callback);
			}
		}
	}
	/**
	 * 游客升级支付
	 * [参数]
	 * _act：当前activity。
	 * _callback：回调函数。
	 * _isFullscreen：弹出的登录界面是否全屏。<br/>
	 * _isPortrait：弹出的登录界面是否竖屏。<br/>
	 */
	
	public static void my_upgradeViewBeforePay(Activity _act, LoginCallback _callback, boolean _isFullscreen, boolean _isPortrait) {
		// Same checks as my_upgradeChooseView, but it opens the pre-payment upgrade screen.
		// my_payInGame calls it after setting isUpgradeForLogin to false.
		LogDebugger.println("GamePlus.my_loginView() _isFullscreen=" + _isFullscreen + ";_isPortrait=" + _isPortrait);
		// 检查参数
		if (_act == null) {
			throw new IllegalArgumentException("Parameter is null.");
		}
		// 判断appid
		if (StringUtils.isBlank(Config.APP_ID)) {
			throw new IllegalStateException("You shound invoke GamePlus.my_initGame() first.");
		}
		if(!isLogin(_act)){
			ToastUtil.showMessage(_act, "请先登录游客账号");
		} else {
			LoginInfoModel mLoginInfoModel = GamePlus.getLoginInfo(_act);
			boolean isGuest = mLoginInfoModel.isGuest();
			if(!isGuest){
				ToastUtil.showMessage(_act, "已登录账号不需要升级");
			} else {
				// 保存参数
				Assembly.isFullscreen = _isFullscreen;
				Assembly.isPortrait = _isPortrait;
				if (Assembly.isFullscreen) {
					Assembly.isPortrait = true;
				}
				LoginUI.showUpgradeUIBeforePay(_act, _callback);
			}
		}
	}
	
	/**
	 * 
	 * 升级
	 * [参数]
	 * _act：当前activity。
	 * _callback：回调函数。
	 * _isFullscreen：弹出的登录界面是否全屏。<br/>
	 * _isPortrait：弹出的登录界面是否竖屏。<br/>
	 */
	
	public static void my_upgradeView(Activity _act, LoginCallback _callback, boolean _isFullscreen, boolean _isPortrait) {
		LogDebugger.println("GamePlus.my_loginView() _isFullscreen=" + _isFullscreen + ";_isPortrait=" + _isPortrait);
		// 检查参数
		if (_act == null) {
			throw new IllegalArgumentException("Parameter is null.");
		}
		// 判断appid
		if (StringUtils.isBlank(Config.APP_ID)) {
			throw new IllegalStateException("You shound invoke GamePlus.my_initGame() first.");
		}
		// 保存参数
		Assembly.isFullscreen = _isFullscreen;
		Assembly.isPortrait = _isPortrait;
		if (Assembly.isFullscreen) {
			Assembly.isPortrait = true;
		}
		// Unlike the two methods above, this opens the upgrade screen without checking login or
		// guest state.
		LoginUI.showUpgradeUI(_act, _callback);
	}
	
	

	/**
	 * 显示重置密码界面。
	 * [参数]
	 * _act：当前activity。
	 * _callback：回调函数。
	 * _isFullscreen：弹出的登录界面是否全屏。<br/>
	 * _isPortrait：弹出的登录界面是否竖屏。<br/>
	 */
	
	public static void my_resetPwView(Activity _act, LoginCallback _callback, boolean _isFullscreen, boolean _isPortrait) {

		LogDebugger.println("GamePlus.my_loginView()");

		// 检查参数
		if (_act == null || _callback == null) {
			// This view, unlike the login views, also requires a non-null callback.
			throw new IllegalArgumentException("Parameter is null.");
		}
		// 判断appid
		if (StringUtils.isBlank(Config.APP_ID)) {
			throw new IllegalStateException("You shound invoke GamePlus.my_initGame() first.");
		}

		// 保存参数
		Assembly.isFullscreen = _isFullscreen;
		Assembly.isPortrait = _isPortrait;
		if (Assembly.isFullscreen) {
			Assembly.isPortrait = true;
		}

		LoginUI.showResetPwUI(_act, _callback);
	}

	/**
	 * 注销。
	 * [参数]
	 * _act：当前activity。
	 * _callback：回调函数。
	 */
	
	public static void my_logout(final Activity _act, final LogoutCallback _callback) {
		LogDebugger.println("GamePlus.my_logout()");


		// 检查参数
		if (_act == null) {
			throw new IllegalArgumentException("Parameter is null.");
		}

		// 获得user对象
		LoginInfoModel mLoginInfoModel = getLoginInfo(_act);
		// When the stored user id is empty, the guest id is sent as user_id in the logout request
		// instead.
		String loginUserId = mLoginInfoModel.getUserid();
		final String autokey = mLoginInfoModel.getAutokey();
		if (loginUserId.equals("")) {
		    loginUserId = mLoginInfoModel.getGuestid();
		}
		// autokey and user_id are copied into finals before setLoginInfo(_act, null) below clears
		// the stored values, because the handshake callback may run after that.
		final String user_id = loginUserId;

		// 是否登录
		if (GamePlus.isLogin(_act)) {

			// The server logout is fire-and-forget. It is attempted only while isLogin is true and
			// only after a successful handshake. Whatever the server answers, the key and token
			// are then reset, so the next call negotiates a new session.
			my_handshakeCallback handCallback = new my_handshakeCallback() {
				@SuppressWarnings("static-access")
				public void callback(Map<?, ?> data) {
					if (data != null && data.get("code") != null && "0".equals(data.get("code"))) {
						// The sign covers the raw values in alphabetical key order (area, autokey,
						// user_id), while the body carries EncoderUtil-encoded values. Most signed
						// calls below follow this same pattern.
						String sign = SignUtil.sign("area=" + my_getGameArea() + "&autokey=" + autokey + "&user_id=" + user_id);
						String postStr = "area=" + (EncoderUtil.encode(my_getGameArea()) + "&autokey=" + EncoderUtil.encode(autokey) + "&user_id=" + EncoderUtil.encode(user_id));

						// 转DES的postStr
						try {
							postStr = DESUtil.des3encrypt(postStr, Config.RANDOM_KEY);
						} catch (Exception e) {
							e.printStackTrace();
							// If encryption throws, the request still goes out, with an empty
							// body.
							postStr = "";
						}
						
						GLRequestExecutor.doAsync(new GLPostRequest(RequestConstant.getLogoutUrl(), postStr, sign) {

							@Override
							protected void onSuccess(Map<?, ?> map) {
								GamePlus.resetSecureKey();
							}

							@Override
							protected void onFailure(Map<?, ?> map) {
								GamePlus.resetSecureKey();
							}
						});
					}
				}
			};

			my_handshake(_act, handCallback);
		}

		// Local state is cleared at once, without waiting for the server. The caller sees a
		// logged-out session even when the handshake or logout request fails.
		setLoginInfo(_act, null);

		_act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (_callback != null) {
					// The callback always reports code 0 with an empty message and an empty map,
					// on the UI thread, regardless of any server result.
					_callback.callback(0, "", new HashMap<String, String>());
				}
			}
		});
	}

	//=============================================================================================
	// 支付相关
	//=============================================================================================

	/**
	 * @param _context
	 * @param _orderid 订单号，唯一标识一条订单的字符串。
	 * 
	 * @param _areaId 游戏中的大区ID，不能传null。若无该值请填空字符串""
	 * @param _productId 游戏中道具或点卡的ID。
	 * @param _extend 扩展字段。
	 * @param _callback 支付完成后，无论成功与否，都会调用参数中的接口。
	 */
	
	public static void my_payInGame(final Activity _context, final String _orderid, final String _areaId, final String _productId, final String _extend, final PayCallback _callback) {

		LogDebugger.println("GamePlus.my_payInGame() orderid=" + _orderid + ";areaid=" + _areaId + ";productid=" + _productId + ";extend=" + _extend+";marketCode="+ManifestUtil.getMarketCode());

		// _orderid and _extend may be null. _areaId must be non-null (an empty string is
		// accepted), and _productId needs at least one character.
		if (_context == null || _areaId == null || _productId == null || _productId.length() < 1) {
			throw new IllegalArgumentException("Parameter is wrong.");
		}
		
		if (StringUtils.isBlank(Config.APP_ID)) {
			throw new IllegalStateException("You shound invoke GamePlus.my_initGame() first.");
		}

		// 未登录时提示登录
		if(StringUtils.isNull(Config.TOKEN)){
			// With no token (see my_handshake and resetSecureKey), the user gets a toast and the
			// method returns without calling _callback.
			ToastUtil.showMessage(_context, "请您先登录。");
			return;
		}
		// 游客帐号支付，引导升级
		LoginInfoModel loginInfo = getLoginInfo(_context);
		// A guest is sent to the upgrade screen with MyUpgradeCallback instead of paying, and no
		// payment screen opens on this call. isUpgradeForLogin is set to false first, which is its
		// pre-payment mode.
		if(loginInfo !=null && loginInfo.isGuest()){
			setUpgradeForLogin(false);
			my_upgradeViewBeforePay(_context, new MyUpgradeCallback(_context), false, false);
		} else {
			// A non-guest gets an OrderModel built from Config.APP_ID, the area, the market code,
			// the caller's fields and device identifiers. It is passed to PayActivity as the
			// "orderData" extra.
			Intent intent = new Intent(_context, PayActivity.class);
			OrderModel mOrderModel = new OrderModel();
			mOrderModel.setAppid(Config.APP_ID);
			mOrderModel.setAreaid(_areaId);
			mOrderModel.setChannel(ManifestUtil.getMarketCode());
			mOrderModel.setExtend(_extend);
			mOrderModel.setOrderid(_orderid);
			mOrderModel.setProductid(_productId);

			// 附加手机状态
			mOrderModel.setDeviceid(IMEIUtil.getDeviceIdAndroidId(_context));
			mOrderModel.setSimid(IMEIUtil.getSimId(_context));
			mOrderModel.setMac(IMEIUtil.getMac(_context));
			
			// 显示Activity
			intent.putExtra("orderData", mOrderModel);
			
			// 处理返回事件 返回appuserid
			PayActivity.event = new PayActivity.ExitPayActivityEvent() {
				@Override
				public void onEvent() {
					// PayActivity.event is a single static slot, so a later my_payInGame call
					// replaces this handler. When PayActivity fires it, the handler asks the
					// server for the order result using the current Config.TOKEN in the URL.
					final String userid = getLoginInfo(_context).getUserid();
					// retMap echoes the caller's order fields plus the stored user id, and every
					// result path below passes it unchanged.
					final Map<String, String> retMap = new HashMap<String, String>();	
					retMap.put("orderid", _orderid);
					retMap.put("areaid", _areaId);
					retMap.put("productid", _productId);
					retMap.put("extend", _extend);
					retMap.put("userid", userid);
					
					// 请求服务器
					GLRequestExecutor.doAsync(new GLPostRequest(RequestConstant.getPayResultUrl(Config.TOKEN), "", "") {

						@Override
						protected void onSuccess(final Map<?, ?> map) {
							_context.runOnUiThread(new Runnable() {
								@SuppressWarnings({ "unused", "static-access" })
								@Override
								public void run() {				
									// Both _callback and
									// Unity3dWrapper.sendMessage("GLPayCallback", ...) receive the
									// same outcome. No data gives -2. A JSON result of "0" gives 0
									// with the server message, or a default text when that message
									// is empty. Any other result gives -2. Example:
									// {"result":0,"message":"ok"} turns into code 0, message "ok".
									String data = (String) map.get("data");
									if (data == null) {
										// 购买没有成功
										ToastUtil.showMessage(_context, "购买暂未成功。");
										if (_callback != null) {
											_callback.callback(-2, "购买暂未成功。", retMap);
										}
										Unity3dWrapper.sendMessage("GLPayCallback", Unity3dWrapper.getPayCallbackToJson(-2, "购买暂未成功。", retMap));
									} else {
										try {
											JSONObject json=new JSONObject(data);
											// JSONObject.get throws for a missing key, so a
											// response lacking result or message lands in the
											// catch block and reports -2 with a toast.
											String status=(json.get("result")==null ? "":json.get("result")).toString();
											String message=(json.get("message")==null ? "":json.get("message")).toString();
											if("0".equals(status)){
												// 购买成功
												if(StringUtils.isNull(message)){
													message="购买成功。";
												}
												if (_callback != null) {
													_callback.callback(0, ""+message, retMap);
												}
												Unity3dWrapper.sendMessage("GLPayCallback", Unity3dWrapper.getPayCallbackToJson(0, ""+message, retMap));
											}else{
												// 购买没有成功
												if (_callback != null) {
													_callback.callback(-2, "购买暂未成功。", retMap);
												}
												Unity3dWrapper.sendMessage("GLPayCallback", Unity3dWrapper.getPayCallbackToJson(-2, "购买暂未成功。", retMap));
											}
										} catch (Exception e) {
											ToastUtil.showMessage(_context, "购买暂未成功。");
											if (_callback != null) {
												_callback.callback(-2, "购买暂未成功。", retMap);
											}
											Unity3dWrapper.sendMessage("GLPayCallback", Unity3dWrapper.getPayCallbackToJson(-2, "购买暂未成功。", retMap));
											e.printStackTrace();
										}
									}
								}
							});
						}

						@Override
						protected void onFailure(final Map<?, ?> map) {
							_context.runOnUiThread(new Runnable() {
								@SuppressWarnings("static-access")
								@Override
								public void run() {
									// onFailure with a null map counts as a network timeout (-1);
									// a non-null failure map is reported as -2. Both show a toast
									// first.
									if (map == null) {
										// 购买没有成功
										ToastUtil.showMessage(_context, "网络超时，请稍候再试。");
										if (_callback != null) {
											_callback.callback(-1, "网络超时，请稍候再试。", retMap);
										}
										Unity3dWrapper.sendMessage("GLPayCallback", Unity3dWrapper.getPayCallbackToJson(-1, "网络超时，请稍候再试。", retMap));
									} else {
										// 购买没有成功
										ToastUtil.showMessage(_context, "购买暂未成功。");
										if (_callback != null) {
											_callback.callback(-2, "购买暂未成功。", retMap);
										}
										Unity3dWrapper.sendMessage("GLPayCallback", Unity3dWrapper.getPayCallbackToJson(-2, "购买暂未成功。", retMap));
									}
								}
							});
						}
					});
				}
			};

			// 跳转
			_context.startActivity(intent);
		}
			

	}

	//=============================================================================================
	// 新登录相关
	//=============================================================================================
	
	/**
	 * 手机号登录。
	 * [参数]
	 * _context：用于显示Dialog。
	 * _callback：登录结果回调。
	 * phoneStr：手机号。
	 * password：密码。
	 */
	
	public static void my_login(final Context _context, final my_loginCallback _callback, final String phoneStr, final String password) {


		// 检查参数
		if (_context == null || _callback == null) {
			throw new IllegalArgumentException("Parameter is null.");
		}

		final my_loginCallback callback = _callback;
		// The device id is read on the calling thread, before the handshake starts, and captured
		// for the request.
		final String deviceid = IMEIUtil.getDeviceIdAndroidId(_context);
		final String phone = phoneStr;
		final String _password = password;

		///////////////////////////////////////////////////////////////////////////////////////////////
		// 调用服务器
		///////////////////////////////////////////////////////////////////////////////////////////////

		my_handshakeCallback handCallback = new my_handshakeCallback() {
			@SuppressWarnings("static-access")
			public void callback(Map<?, ?> data) {

				// Any handshake result other than code "0" goes straight to the caller's callback.
				// The callback therefore sees either the handshake map or the login response, and
				// must tell them apart by content.
				if (data != null && data.get("code") != null && "0".equals(data.get("code"))) {
					// The sign uses raw values in alphabetical key order (deviceid, password,
					// phone); the body uses encoded values in a different order. The body is then
					// encrypted with the RANDOM_KEY that the handshake has just confirmed.
					String sign = SignUtil.sign("deviceid=" + deviceid + "&password=" + _password + "&phone=" + phone);
					String postStr = "phone=" + (EncoderUtil.encode(phone) + "&password=" + EncoderUtil.encode(_password) + "&deviceid=" + EncoderUtil.encode(deviceid));

					// 转DES的postStr
					try {
						postStr = DESUtil.des3encrypt(postStr, Config.RANDOM_KEY);
					} catch (Exception e) {
						e.printStackTrace();
						postStr = "";
					}
					GLRequestExecutor.doAsync(new GLPostRequest(RequestConstant.getLoginUrl(), postStr, sign) {
						@Override
						protected void onSuccess(Map<?, ?> map) {
							// Success and failure both hand the raw response map over; reading its
							// code is left to the caller.
							callback.callback(map);
						}

						@Override
						protected void onFailure(Map<?, ?> map) {
							callback.callback(map);
						}
					});
				} else {
					callback.callback(data);
				}
			}
		};

		my_handshake(_context, handCallback);

	}
	/**
	 *  短信一键登录
	 * @param _context
	 * @param _callback
	 * @param loopType
	 */
	
	
	public static int needLoopsmsup=0;
	public static int timeCount=0;
	// 收到 needLoopsmsup 消息时，用上次的参数再次查询一键登录结果
	@SuppressLint("HandlerLeak")
	public static Handler mHandler= new Handler(Looper.getMainLooper()) {
	     public void handleMessage(Message msg) {   
	          super.handleMessage(msg);   
	          // A message whose what equals needLoopsmsup (0) sends again the one-step login body
	          // and sign stored in the static postStr and sign fields, to the same loop URL, and
	          // reports to the static callback. my_oneStepLogin must have passed its handshake
	          // first, otherwise those fields are still unset.
	          if(msg.what == needLoopsmsup){
	        		GLRequestExecutor.doAsync(new GLPostRequest(RequestConstant.getLoopsmsupUrl(), postStr, sign) {
		                
	        			@Override
	        			protected void onSuccess(Map<?, ?> map) {
	        				callback.callback(map);
	        			}
		  
	        			@Override
	        			protected void onFailure(Map<?, ?> map) {
	        				callback.callback(map);
	        			}
	        		});
	          }
	     }   
	};
	public static void my_oneStepLogin(final Context _context, final my_oneStepLoginCallback _callback, final String loopType) {
		

		// 检查参数
		if (_context == null || _callback == null) {
			throw new IllegalArgumentException("Parameter is null.");
		}
		// Kept in a static field rather than a local, because mHandler later repeats the request
		// with this callback.
		callback=_callback;
		final String deviceid = IMEIUtil.getDeviceIdAndroidId(_context);
		final String loop_type = loopType;
		///////////////////////////////////////////////////////////////////////////////////////////////
		// 调用服务器
		///////////////////////////////////////////////////////////////////////////////////////////////

		my_handshakeCallback handCallback = new my_handshakeCallback() {
			public void callback(Map<?, ?> data) {

				if (data != null && data.get("code") != null && "0".equals(data.get("code"))) {
					// Writes the shared sign and postStr fields that mHandler reuses. The sign
					// covers raw deviceid and loopType; the body carries their encoded forms.
					sign = SignUtil.sign("deviceid=" + deviceid + "&loopType=" + loop_type);
					postStr = "loopType=" + (EncoderUtil.encode(loop_type) + "&deviceid=" + EncoderUtil.encode(deviceid));
					// 转DES的postStr
					try {
						postStr = DESUtil.des3encrypt(postStr, Config.RANDOM_KEY);
					} catch (Exception e) {
						e.printStackTrace();
						postStr = "";
					}
					// The first query goes out here; repeats happen only when something posts a
					// needLoopsmsup message to mHandler.
					GLRequestExecutor.doAsync(new GLPostRequest(RequestConstant.getLoopsmsupUrl(), postStr, sign) {
		                
	        			@Override
	        			protected void onSuccess(Map<?, ?> map) {
	        				callback.callback(map);
	        			}
	        		  
	        			@Override
	        			protected void onFailure(Map<?, ?> map) {
	        				callback.callback(map);
	        			}
	        		});
				} else {
					callback.callback(data);
				}
			}
		};

		my_handshake(_context, handCallback);
	}
	/**
	 * 第三方登录
	 * @param _context
	 * @param _callback
	 * @param thirdTicket
	 * @param thirdType
	 */
	public static void my_thirdlogin(final Context _context, final my_loginCallback _callback, final String thirdTicket, final String thirdType) {

		// 检查参数
		if (_context == null || _callback == null) {
			throw new IllegalArgumentException("Parameter is null.");
		}

		final my_loginCallback callback = _callback;
		final String deviceid = IMEIUtil.getDeviceIdAndroidId(_context);
		// thirdTicket and thirdType are kept as code and wxpassword. The sign orders the keys
		// deviceid, thirdTicket, thirdType.
		final String code = thirdTicket;
		final String wxpassword = thirdType;

		///////////////////////////////////////////////////////////////////////////////////////////////
		// 调用服务器
		///////////////////////////////////////////////////////////////////////////////////////////////

		my_handshakeCallback handCallback = new my_handshakeCallback() {
			@SuppressWarnings("static-access")
			public void callback(Map<?, ?> data) {

				if (data != null && data.get("code") != null && "0".equals(data.get("code"))) {
					String sign = SignUtil.sign("deviceid=" + deviceid + "&thirdTicket=" + code + "&thirdType="+wxpassword);
					String postStr = "thirdTicket=" + (EncoderUtil.encode(code) + "&thirdType=" + EncoderUtil.encode(wxpassword) + "&deviceid=" + EncoderUtil.encode(deviceid));

					// 转DES的postStr
					try {
						postStr = DESUtil.des3encrypt(postStr, Config.RANDOM_KEY);
					} catch (Exception e) {
						e.printStackTrace();
						postStr = "";
					}
					GLRequestExecutor.doAsync(new GLPostRequest(RequestConstant.getThirdLoginUrl(), postStr, sign) {
						@Override
						protected void onSuccess(Map<?, ?> map) {
							callback.callback(map);
						}

						@Override
						protected void onFailure(Map<?, ?> map) {
							callback.callback(map);
						}
					});
				} else {
					callback.callback(data);
				}
			}
		};

		my_handshake(_context, handCallback);
	}

	/**
	 * PLUS子账号登录。
	 * [参数]
	 * _context：用于显示Dialog。
	 * _callback：登录结果回调。
	 * userId：用户mallID。
	 * subAccount：子账户名称。
	 */
	
	public static void my_subLogin(final Context _context, final my_subLoginCallback _callback, final String userId, final String subAccount) {


		// 检查参数
		if (_context == null || _callback == null) {
			throw new IllegalArgumentException("Parameter is null.");
		}

		final my_subLoginCallback callback = _callback;
		final String deviceid = IMEIUtil.getDeviceIdAndroidId(_context);
		final String _userId = userId;
		final String _subId = subAccount;

		my_handshakeCallback handCallback = new my_handshakeCallback() {
			@SuppressWarnings("static-access")
			public void callback(Map<?, ?> data) {

				if (data != null && data.get("code") != null && "0".equals(data.get("code"))) {
					// Here subId enters the sign already encoded, while userId and deviceid stay
					// raw. The body encodes all three.
					String sign = SignUtil.sign("deviceid=" + deviceid + "&subId=" + EncoderUtil.encode(_subId) + "&userId=" + _userId);
					String postStr = "userId=" + (EncoderUtil.encode(_userId) + "&deviceid=" + EncoderUtil.encode(deviceid) + "&subId=" + EncoderUtil.encode(_subId));

					// 转DES的postStr
					try {
						postStr = DESUtil.des3encrypt(postStr, Config.RANDOM_KEY);
					} catch (Exception e) {
						e.printStackTrace();
						postStr = "";
					}
					GLRequestExecutor.doAsync(new GLPostRequest(RequestConstant.getSubLoginUrl(), postStr, sign) {
						@Override
						protected void onSuccess(Map<?, ?> map) {
							callback.callback(map);
						}

						@Override
						protected void onFailure(Map<?, ?> map) {
							callback.callback(map);
						}
					});
				} else {
					callback.callback(data);
				}
			}
		};

		my_handshake(_context, handCallback);
	}

	/**
	 * 游客登录。
	 * [参数]
	 * _context：用于显示Dialog。
	 * _callback：登录结果回调。
	 */
	
	public static void my_guestLogin(final Context _context, final my_guestLoginCallback _callback) {

		// 检查参数
		if (_context == null || _callback == null) {
			throw new IllegalArgumentException("Parameter is null.");
		}
		final my_guestLoginCallback callback = _callback;
		//deviceid
		final String deviceid = IMEIUtil.getDeviceIdAndroidId(_context);
		my_handshakeCallback handCallback = new my_handshakeCallback() {
			@SuppressWarnings("static-access")
			public void callback(Map<?, ?> data) {

				if (data != null && data.get("code") != null && "0".equals(data.get("code"))) {
					// Guest login sends nothing but the device id, both in the sign and in the
					// encrypted body.
					String sign = SignUtil.sign("deviceid=" + deviceid);
					String postStr = "deviceid=" + EncoderUtil.encode(deviceid);
					
					// 转DES的postStr
					try {
						postStr = DESUtil.des3encrypt(postStr, Config.RANDOM_KEY);
					} catch (Exception e) {
						e.printStackTrace();
						postStr = "";
					}
					GLRequestExecutor.doAsync(new GLPostRequest(RequestConstant.getGuestLoginUrl(), postStr, sign) {
						@Override
						protected void onSuccess(Map<?, ?> map) {
							callback.callback(map);
						}

						@Override
						protected void onFailure(Map<?, ?> map) {
							callback.callback(map);
						}
					});
				} else {
					callback.callback(data);
				}
			}
		};

		my_handshake(_context, handCallback);
	}

	/**
	 * 游客升级为正式用户。
	 * [参数]
	 * _context：用于显示Dialog。
	 * _callback：升级结果回调。
	 * userId：用户id。
	 * subId：子账户ID。
	 * subName：子账户名。
	 * _callback回调函数中的参数data包含下面信息：
	 * subAccounts：子账户列表信息。
	 */
	
	public static void my_guestUpgrade(final Context _context, final my_guestUpgradeCallback _callback, final String userId, final String subId, final String subName) {

		// 检查参数
		if (_context == null || _callback == null) {
			throw new IllegalArgumentException("Parameter is null.");
		}

		final String deviceid = IMEIUtil.getDeviceIdAndroidId(_context);
		final String _userId = userId;
		final String _subId = subId;
		final String _subName = subName;
		// retMap always carries the subAccounts key, empty until a successful response fills it.
		// Every callback path in this method passes retMap, so callers always find the key.
		final Map<String, String> retMap = new HashMap<String, String>();
		retMap.put("subAccounts", ""); 

		my_handshakeCallback handCallback = new my_handshakeCallback() {
			@SuppressWarnings("static-access")
			public void callback(Map<?, ?> data) {

				if (data != null && data.get("code") != null && "0".equals(data.get("code"))) {
					String sign = SignUtil.sign("deviceid=" + deviceid + "&subId=" + EncoderUtil.encode(_subId) + "&subName=" + EncoderUtil.encode(_subName) + "&userId=" + EncoderUtil.encode(_userId));
					String postStr = "userId=" + (EncoderUtil.encode(_userId) + "&deviceid=" + EncoderUtil.encode(deviceid) + "&subId=" + EncoderUtil.encode(_subId) + "&subName=" + EncoderUtil.encode(_subName));
					
					// 转DES的postStr
					try {
						postStr = DESUtil.des3encrypt(postStr, Config.RANDOM_KEY);
					} catch (Exception e) {
						e.printStackTrace();
						postStr = "";
					}
					
					GLRequestExecutor.doAsync(new GLPostRequest(RequestConstant.getGuestUpgradeUrl(), postStr, sign) {
						@Override
						protected void onSuccess(Map<?, ?> map) {
							
							if (map != null && map.get("code") != null ) {
								
								if("0".equals(map.get("code"))){
									//解密
									String ret = (String) map.get("data");
									try {
										ret=DESUtil.des3decrypt(ret, Config.RANDOM_KEY);
									} catch (Exception e) {
										e.printStackTrace();
										ret = "";
									}
									
									try {
										JSONObject json = new JSONObject(ret);
										
										if (map != null && map.get("code") != null ) {
											if("0".equals(map.get("code"))){
												// getJSONArray throws when subAccs is missing or not
												// an array, which also ends in -2. On success the
												// array is passed on as its JSON text.
												String subAccs = json.getJSONArray("subAccs").toString();
												retMap.put("subAccounts", subAccs);
												
												if (_callback != null) {
													_callback.callback(0, "", retMap);
												}
											}else{
												if (_callback != null) {
													_callback.callback(Integer.parseInt(map.get("code").toString()), map.get("msg").toString(), retMap);
												}
											}
										} else {
											// 服务器或网络异常
											if (_callback != null) {
												_callback.callback(-2, "网络超时，请稍候再试。", retMap);
											}
										}
									} catch (Exception e) {
										if (_callback != null) {
											_callback.callback(-2, "获取G家子账号列表失败。", retMap);
										}
										e.printStackTrace();
									}
								}else{
									if (_callback != null) {
										// Server error codes are forwarded as integers with the
										// server's msg text. Example: code "1003" becomes
										// callback(1003, msg, retMap).
										_callback.callback(Integer.parseInt(map.get("code").toString()), map.get("msg").toString(), retMap);
									}
								}
							}else{
								// 服务器或网络异常
								if (_callback != null) {
									_callback.callback(-2, "网络超时，请稍候再试。", retMap);
								}
							}
							
						}

						@Override
						protected void onFailure(Map<?, ?> map) {
							// Network failure uses -1, with the server's msg when the failure map
							// has one and a fixed text otherwise.
							if (_callback != null) {
								if (map != null && map.get("msg") != null) {
									_callback.callback(-1, map.get("msg").toString(), retMap);
								} else {
									_callback.callback(-1, "获取G家子账号列表失败", retMap);
								}
							}
						}
					});
				} else {
					// A failed handshake reports -2 with a fixed message and does not forward the
					// handshake map.
					_callback.callback(-2, "获取G家子账号列表失败", retMap);
				}
			}
		};

		my_handshake(_context, handCallback);
	}

	/**
	 * PLUS获取子账号列表。
	 * [参数]
	 * _context：用于显示Dialog。
	 * _callback：查询结果回调。
	 * userId：用户mallId。
	 */
	
	public static void my_querySubAccount(final Context _context, final my_querySubAccountCallback _callback, final String userId) {

		// 检查参数
		if (_context == null || _callback == null) {
			throw new IllegalArgumentException("Parameter is null.");
		}

		final String _deviceid = IMEIUtil.getDeviceIdAndroidId(_context);
		final String _userId = userId;
		final Map<String, String> retMap = new HashMap<String, String>();	
		// Same result contract as my_guestUpgrade. 0 comes with subAccounts filled; a server code
		// comes with msg; -2 covers a missing code and decrypt or parse errors; -1 covers network
		// failure.
		retMap.put("subAccounts", "");

		my_handshakeCallback handCallback = new my_handshakeCallback() {
			@SuppressWarnings("static-access")
			public void callback(Map<?, ?> data) {

				if (data != null && data.get("code") != null && "0".equals(data.get("code"))) {
					// The sign lists deviceid before userId in alphabetical order with raw values,
					// and the body uses the same order with encoded values.
					String sign = SignUtil.sign("deviceid=" + _deviceid + "&userId=" + _userId);
					String postStr = "deviceid=" + (EncoderUtil.encode(_deviceid) + "&userId=" + EncoderUtil.encode(_userId));
					
					// 转DES的postStr
					try {
						postStr = DESUtil.des3encrypt(postStr, Config.RANDOM_KEY);
					} catch (Exception e) {
						e.printStackTrace();
						postStr = "";
					}
					
					GLRequestExecutor.doAsync(new GLPostRequest(RequestConstant.getQuerySubAccountUrl(), postStr, sign) {
						@Override
						protected void onSuccess(Map<?, ?> map) {
							
							if (map != null && map.get("code") != null ) {
								
								if("0".equals(map.get("code"))){
									//解密
									String ret = (String) map.get("data");
									try {
										ret=DESUtil.des3decrypt(ret, Config.RANDOM_KEY);
									} catch (Exception e) {
										e.printStackTrace();
										ret = "";
									}
									
									try {
										JSONObject json = new JSONObject(ret);
										
										if (map != null && map.get("code") != null ) {
											if("0".equals(map.get("code"))){
												String subAccs = json.getJSONArray("subAccs").toString();
												retMap.put("subAccounts", subAccs); 	
												
												if (_callback != null) {
													_callback.callback(0, "", retMap);
												}
											}else{
												if (_callback != null) {
													_callback.callback(Integer.parseInt(map.get("code").toString()), map.get("msg").toString(), retMap);
												}
											}
										} else {
											// 服务器或网络异常
											if (_callback != null) {
												_callback.callback(-2, "网络超时，请稍候再试。", retMap);
											}
										}
									} catch (Exception e) {
										if (_callback != null) {
											_callback.callback(-2, "获取G家子账号列表失败。", retMap);
										}
										e.printStackTrace();
									}
								}else{
									if (_callback != null) {
										_callback.callback(Integer.parseInt(map.get("code").toString()), map.get("msg").toString(), retMap);
									}
								}
							}else{
								// 服务器或网络异常
								if (_callback != null) {
									_callback.callback(-2, "网络超时，请稍候再试。", retMap);
								}
							}
							
						}

						@Override
						protected void onFailure(Map<?, ?> map) {
							if (_callback != null) {
								if (map != null && map.get("msg") != null) {
									_callback.callback(-1, map.get("msg").toString(), retMap);
								} else {
									_callback.callback(-1, "获取G家子账号列表失败", retMap);
								}
							}
						}
					});
				} else {
					_callback.callback(-2, "获取G家子账号列表失败", retMap);
				}
			}
		};

		my_handshake(_context, handCallback);
	}

	/**
	 * PLUS添加子账号。
	 * <p/>
	 * [参数]
	 * _context：用于显示Dialog。
	 * _callback：查询结果回调。
	 * userId：用户mallID。
	 * subName：子账户名称。
	 * _callback回调函数中的参数data包含下面信息：
	 * subAccounts：添加后生成的子账号列表。
	 */
	
	public static void my_addSubAccount(final Context _context, final my_addSubAccountCallback _callback, final String userId, final String subName) {

		// 检查参数
		if (_context == null || _callback == null) {
			throw new IllegalArgumentException("Parameter is null.");
		}

		final String _deviceid = IMEIUtil.getDeviceIdAndroidId(_context);
		final String _userId = userId;
		final String _subName = subName;
		final Map<String, String> retMap = new HashMap<String, String>();	
		// On success subAccounts holds the list returned after the addition, not only the new
		// entry.
		retMap.put("subAccounts", "");

		my_handshakeCallback handCallback = new my_handshakeCallback() {
			@SuppressWarnings("static-access")
			public void callback(Map<?, ?> data) {

				if (data != null && data.get("code") != null && "0".equals(data.get("code"))) {
					// Sign keys are deviceid, subName, userId in alphabetical order, with raw
					// values.
					String sign = SignUtil.sign("deviceid=" + _deviceid + "&subName=" + _subName + "&userId=" + _userId);
					String postStr = "deviceid=" + (EncoderUtil.encode(_deviceid) + "&subName=" + EncoderUtil.encode(_subName) + "&userId=" + EncoderUtil.encode(_userId));
					
					// 转DES的postStr
					try {
						postStr = DESUtil.des3encrypt(postStr, Config.RANDOM_KEY);
					} catch (Exception e) {
						e.printStackTrace();
						postStr = "";
					}
					
					GLRequestExecutor.doAsync(new GLPostRequest(RequestConstant.getAddSubAccountUrl(), postStr, sign) {
						@Override
						protected void onSuccess(Map<?, ?> map) {
							
							
							if (map != null && map.get("code") != null ) {
								
								if("0".equals(map.get("code"))){
									//解密
									String ret = (String) map.get("data");
									try {
										ret=DESUtil.des3decrypt(ret, Config.RANDOM_KEY);
									} catch (Exception e) {
										e.printStackTrace();
										ret = "";
									}
									try {
										JSONObject json = new JSONObject(ret);
										
										if (map != null && map.get("code") != null ) {
											if("0".equals(map.get("code"))){
												String subAccs = json.getJSONArray("subAccs").toString();
												retMap.put("subAccounts", subAccs); 
												
												if (_callback != null) {
													_callback.callback(0, "", retMap);
												}
											}else{
												if (_callback != null) {
													_callback.callback(Integer.parseInt(map.get("code").toString()), map.get("msg").toString(), retMap);
												}
											}
										} else {
											// 服务器或网络异常
											if (_callback != null) {
												_callback.callback(-2, "网络超时，请稍候再试。", retMap);
											}
										}
									} catch (Exception e) {
										if (_callback != null) {
											_callback.callback(-2, "添加G家子账号失败。", retMap);
										}
										e.printStackTrace();
									}
								}else{
									if (_callback != null) {
										_callback.callback(Integer.parseInt(map.get("code").toString()), map.get("msg").toString(), retMap);
									}
								}
								
								
							}else{
								// 服务器或网络异常
								if (_callback != null) {
									_callback.callback(-2, "网络超时，请稍候再试。", retMap);
								}
							}
							
							
							
						}

						@Override
						protected void onFailure(Map<?, ?> map) {
							if (_callback != null) {
								if (map != null && map.get("msg") != null) {
									_callback.callback(-1, map.get("msg").toString(), retMap);
								} else {
									_callback.callback(-1, "添加G家子账号失败", retMap);
								}
							}
						}
					});
				} else {
					_callback.callback(-2, "添加G家子账号失败", retMap);
				}
			}
		};

		my_handshake(_context, handCallback);
	}

	/**
	 * 激活接口。
	 * [参数]
	 * _context：一般是当前的Activity
	 * _callback：回调，代表成功或者失败，失败的时候会返回错误信息。
	 */
	
	public static void my_activate(final Activity _act, final my_activateCallback _callback) {
		// 检查参数
		if (_act == null) {
			throw new IllegalArgumentException("Parameter is null.");
		}
		// 是否已经完成激活		
		boolean isActivator = SharedPreferencesUtil.getSharedPreferencesValue(_act, "KEY_ACTIVATOR_FLAG", false);
		// The application context is captured so that the success handler writes the flag through
		// it rather than through the activity.
		final Context ctx = _act.getApplicationContext();
		
		// A successful response sets KEY_ACTIVATOR_FLAG, and later calls then skip the network. A
		// failure leaves the flag false, so the next my_initGame tries again.
		if (!isActivator) {
			final my_activateCallback callback = _callback;
			// 执行激活
			String sign ="";
			String data=PhoneInfoUtil.getInfoJson(_act);
			String deviceid=""+IMEIUtil.getDeviceIdAndroidId(_act);
			LogDebugger.info("deviceid", "deviceid "+deviceid);

			// This request is neither signed nor encrypted and needs no handshake. It carries the
			// PhoneInfoUtil JSON, the device id and type=android, all in plain form-style fields.
			String postStr = "data=" + EncoderUtil.encode(data) + "&deviceid=" +EncoderUtil.encode(deviceid)+"&type=android";
			GLRequestExecutor.doAsync(new GLPostRequest(RequestConstant.getActiveUrl(), postStr, sign) {
				@Override
				protected void onSuccess(Map<?, ?> map) {
					SharedPreferencesUtil.setSharedPreferences(ctx, "KEY_ACTIVATOR_FLAG", true);	
					if(callback!=null){
						callback.callback(map);
					}
						
				}
	
				@Override
				protected void onFailure(Map<?, ?> map) {

					if(callback!=null){
						callback.callback(map);
					}
				}
			});
		} else {
			// An already-activated device gets a synthetic success map with code "0" and a data
			// JSON whose result is 1, with no network call.
			Map<String, String> mapdata = new HashMap<String, String>();
			mapdata.put("code", "0");
			mapdata.put("message", "");
			mapdata.put("data", "{\"result\" : 1,\"message\" : \"已激活\"}");
			
			if(_callback!=null){
				_callback.callback(mapdata);
			}
		}
	}
	
	//=============================================================================================
	// 新接口
	//=============================================================================================

	/**
	 * 注册。
	 * [参数]
	 * _context：用于显示Dialog。
	 * _callback：注册结果回调。
	 * phoneStr：手机号。
	 * code：短信收到的验证码。
	 * password：密码。
	 */
	
	public static void my_register(final Context _context, final my_registerCallback _callback, final String phoneStr, final String code, final String password) {

		// 检查参数
		if (_context == null || _callback == null) {
			throw new IllegalArgumentException("Parameter is null.");
		}

		final my_registerCallback callback = _callback;
		final String deviceid = IMEIUtil.getDeviceIdAndroidId(_context);
		final String _code = code;
		final String _password = password;
		final String _phoneStr = phoneStr;

		my_handshakeCallback handCallback = new my_handshakeCallback() {
			@SuppressWarnings("static-access")
			public void callback(Map<?, ?> data) {

				if (data != null && data.get("code") != null && "0".equals(data.get("code"))) {
					// safe_switch=1 is part of both the sign and the body. Sign keys are
					// alphabetical: code, deviceid, password, phone, safe_switch.
					String sign = SignUtil.sign("code=" + _code + "&deviceid=" + deviceid + "&password=" + _password + "&phone=" + _phoneStr + "&safe_switch=1");
					String postStr = "phone=" + (EncoderUtil.encode(_phoneStr) + "&code=" + EncoderUtil.encode(_code) + "&password=" + EncoderUtil.encode(_password) + "&deviceid=" + EncoderUtil.encode(deviceid) + "&safe_switch=1");

					// 转DES的postStr
					try {
						postStr = DESUtil.des3encrypt(postStr, Config.RANDOM_KEY);
					} catch (Exception e) {
						e.printStackTrace();
						postStr = "";
					}
					GLRequestExecutor.doAsync(new GLPostRequest(RequestConstant.getRegisterUrl(), postStr, sign) {
						@Override
						protected void onSuccess(Map<?, ?> map) {
							callback.callback(map);
						}

						@Override
						protected void onFailure(Map<?, ?> map) {
							callback.callback(map);
						}
					});
				} else {
					callback.callback(data);
				}
			}
		};

		my_handshake(_context, handCallback);
	}

	/**
	 * 免登陆。
	 * [参数]
	 * _context：用于显示Dialog。
	 * _callback：登录结果回调。
	 * user_id：用户id，不使用。
	 * autokey：用于验证的key，由后台返回，客户端仅需保存。
	 */
	
	public static void my_autoLogin(final Context _context, final my_autoLoginCallback _callback, String user_id, String autokey) {

		// 检查参数
		if (_context == null || _callback == null) {
			throw new IllegalArgumentException("Parameter is null.");
		}

		final my_autoLoginCallback callback = _callback;
		final String deviceid = IMEIUtil.getDeviceIdAndroidId(_context);
		// user_id is not sent; only autokey and the device id identify the session to the server.
		final String _autokey = autokey;

		my_handshakeCallback handCallback = new my_handshakeCallback() {
			@SuppressWarnings("static-access")
			public void callback(Map<?, ?> data) {

				if (data != null && data.get("code") != null && "0".equals(data.get("code"))) {
					// The sign lists autokey before deviceid with raw values; the encrypted body
					// uses encoded values in the same order.
					String sign = SignUtil.sign("autokey=" + _autokey + "&deviceid=" + deviceid);
					String postStr = "autokey=" + (EncoderUtil.encode(_autokey) + "&deviceid=" + EncoderUtil.encode(deviceid));
					// 转DES的postStr
					try {
						postStr = DESUtil.des3encrypt(postStr, Config.RANDOM_KEY);
					} catch (Exception e) {
						e.printStackTrace();
						postStr = "";
					}
					LogDebugger.info("my_autoLogin", "postStr "+postStr);
						GLRequestExecutor.doAsync(new GLPostRequest(RequestConstant.getAutoLoginUrl(), postStr, sign) {
						@Override
						protected void onSuccess(Map<?, ?> map) {
							callback.callback(map);
						}

						@Override
						protected void onFailure(Map<?, ?> map) {
							callback.callback(map);
						}
					});
				} else {
					callback.callback(data);
				}
			}
		};

		my_handshake(_context, handCallback);
	}

	/**
	 * 判断是否是注册用户。
	 * [参数]
	 * _context：用于显示Dialog。
	 * _callback：查询结果回调。
	 * phoneStr：手机号。
	 */
	
	public static void my_isRegister(Context _context, final my_isRegisterCallback _callback, String phoneStr) {

		// 检查参数
		if (_context == null || _callback == null) {
			throw new IllegalArgumentException("Parameter is null.");
		}

		final my_isRegisterCallback callback = _callback;
		String sign = "";
		// Sent without a handshake, sign or encryption; the phone number is only passed through
		// EncoderUtil.encode.
		GLRequestExecutor.doAsync(new GLPostRequest(RequestConstant.getIsRegisterUrl(), "phone=" + EncoderUtil.encode(phoneStr), sign) {
			@Override
			protected void onSuccess(Map<?, ?> map) {
				callback.callback(map);

			}

			@Override
			protected void onFailure(Map<?, ?> map) {



				callback.callback(map);
			}
		});
	}

	/**
	 * 申请短信验证码。
	 * [参数]
	 * _context：用于显示Dialog。
	 * _callback：查询结果回调。
	 * phoneStr：手机号。
	 * type：验证码类型。
	 */
	
	public static void my_requestSmsCode(final Context _context, final my_requestSmsCodeCallback _callback, final String phoneStr, final String type) {

		// 检查参数
		if (_context == null || _callback == null) {
			throw new IllegalArgumentException("Parameter is null.");
		}

		final my_requestSmsCodeCallback callback = _callback;
		final String _type = type;
		final String _phoneStr = phoneStr;

		my_handshakeCallback handCallback = new my_handshakeCallback() {
			@SuppressWarnings("static-access")
			public void callback(Map<?, ?> data) {

				if (data != null && data.get("code") != null && "0".equals(data.get("code"))) {
					// type is part of both sign and body. my_requestRegisterSmsCode below sends
					// only the phone and uses a separate URL.
					String sign = SignUtil.sign("phone=" + _phoneStr + "&type=" + _type);
					String postStr = "phone=" + (EncoderUtil.encode(_phoneStr) + "&type=" + EncoderUtil.encode(_type));

					// 转DES的postStr
					try {
						postStr = DESUtil.des3encrypt(postStr, Config.RANDOM_KEY);
					} catch (Exception e) {
						e.printStackTrace();
						postStr = "";
					}
					GLRequestExecutor.doAsync(new GLPostRequest(RequestConstant.getRequestSmsCodeUrl(), postStr, sign) {
						@Override
						protected void onSuccess(Map<?, ?> map) {
							callback.callback(map);

						}

						@Override
						protected void onFailure(Map<?, ?> map) {
							callback.callback(map);
						}
					});
				} else {
					callback.callback(data);
				}
			}
		};

		my_handshake(_context, handCallback);
	}

	/**
	 * 申请短信验证码(注册用)。
	 * [参数]
	 * _context：用于显示Dialog。
	 * _callback：查询结果回调。
	 * phoneStr：手机号。
	 */
	
	public static void my_requestRegisterSmsCode(final Context _context, final my_requestSmsCodeCallback _callback, final String phoneStr) {

		// 检查参数
		if (_context == null || _callback == null) {
			throw new IllegalArgumentException("Parameter is null.");
		}

		final my_requestSmsCodeCallback callback = _callback;
		final String _phoneStr = phoneStr;

		my_handshakeCallback handCallback = new my_handshakeCallback() {
			@SuppressWarnings("static-access")
			public void callback(Map<?, ?> data) {

				if (data != null && data.get("code") != null && "0".equals(data.get("code"))) {
					String sign = SignUtil.sign("phone=" + _phoneStr);
					String postStr = "phone=" + (EncoderUtil.encode(_phoneStr));

					// 转DES的postStr
					try {
						postStr = DESUtil.des3encrypt(postStr, Config.RANDOM_KEY);
					} catch (Exception e) {
						e.printStackTrace();
						postStr = "";
					}
					GLRequestExecutor.doAsync(new GLPostRequest(RequestConstant.getRequestRegisterSmsCodeUrl(), postStr, sign) {
						@Override
						protected void onSuccess(Map<?, ?> map) {
							callback.callback(map);

						}

						@Override
						protected void onFailure(Map<?, ?> map) {
							callback.callback(map);
						}
					});
				} else {
					callback.callback(data);
				}
			}
		};

		my_handshake(_context, handCallback);
	}

	/**
	 * 重置密码。
	 * [参数]
	 * _context：用于显示Dialog。
	 * _callback：重置结果回调。
	 * phoneStr：手机号。
	 * password：密码。
	 * code：短信验证码。
	 */
	
	public static void my_resetPassword(final Context _context, final my_resetPasswordCallback _callback, final String phoneStr, final String password, final String code) {

		// 检查参数
		if (_context == null || _callback == null) {
			throw new IllegalArgumentException("Parameter is null.");
		}

		final my_resetPasswordCallback callback = _callback;
		final String _code = code;
		final String _password = password;
		final String _phoneStr = phoneStr;

		my_handshakeCallback handCallback = new my_handshakeCallback() {
			@SuppressWarnings("static-access")
			public void callback(Map<?, ?> data) {

				if (data != null && data.get("code") != null && "0".equals(data.get("code"))) {
					// Password reset does not send the device id. The sign covers code, password,
					// phone and safe_switch=1, in alphabetical order.
					String sign =  SignUtil.sign("code=" + _code + "&password=" + _password + "&phone=" + _phoneStr + "&safe_switch=1");
					String postStr = "phone=" + (EncoderUtil.encode(_phoneStr) + "&code=" + EncoderUtil.encode(_code) + "&password=" + EncoderUtil.encode(_password) +  "&safe_switch=1");

					// 转DES的postStr
					try {
						postStr = DESUtil.des3encrypt(postStr, Config.RANDOM_KEY);
					} catch (Exception e) {
						e.printStackTrace();
						postStr = "";
					}
					GLRequestExecutor.doAsync(new GLPostRequest(RequestConstant.getResetPasswordUrl(), postStr, sign) {
						@Override
						protected void onSuccess(Map<?, ?> map) {
							callback.callback(map);
						}

						@Override
						protected void onFailure(Map<?, ?> map) {
							callback.callback(map);
						}
					});
				} else {
					callback.callback(data);
				}
			}
		};

		my_handshake(_context, handCallback);
	}
	
	/**
	 * 激活码验证。
	 * [参数]
	 * _context:用于显示Dialog。
	 * _callback：激活验证结果回调。
	 * phoneStr：手机号。
	 * code：激活码。
	 */
	
    public static void my_activateCode(final Context _context, final my_activateCodeCallback _callback, String phoneStr, String code){
    	// 检查参数
		if (_context == null || _callback == null) {
			throw new IllegalArgumentException("Parameter is null.");
		}
		final my_activateCodeCallback callback = _callback;
		String sign = "";
		// No handshake: the phone and activation code are posted unencrypted with an empty sign.
		// The callback receives 1 for success and -1 for failure, together with the response map.
		String postStr = "phone=" + (EncoderUtil.encode(phoneStr) + "&activation=" + EncoderUtil.encode(code));
		GLRequestExecutor.doAsync(new GLPostRequest(RequestConstant.getActivateCheckUrl(), postStr, sign) {
			@Override
			protected void onSuccess(Map<?, ?> map) {
				if (callback != null) {
					callback.callback(1, map);
				}
			}

			@Override
			protected void onFailure(Map<?, ?> map) {
				if (callback != null) {
					callback.callback(-1, map);
				}
			}
		});
    }   
    
   /**
    * 按mid验证激活码。
    * @param _context
    * @param _callback
    * @param phoneStr 不使用
    * @param midStr
    * @param code
    * @param mhandler 成功时收到消息0，失败时收到消息1
    */
    
    public static void my_activateCode(final Context _context, final my_activateCodeCallback _callback, String phoneStr, String midStr, String code, final Handler mhandler){
    	// 检查参数
		if (_context == null || _callback == null) {
			throw new IllegalArgumentException("Parameter is null.");
		}
		final my_activateCodeCallback callback = _callback;
		String sign = "";
		// Same request, keyed by mid instead of phone; phoneStr is not used.
		String postStr = "mid=" + (EncoderUtil.encode(midStr) + "&activation=" + EncoderUtil.encode(code));
		GLRequestExecutor.doAsync(new GLPostRequest(RequestConstant.getActivateCheckUrl(), postStr, sign) {
			@Override
			protected void onSuccess(Map<?, ?> map) {
				if (callback != null) {
					callback.callback(1, map);
					// Success calls the callback with 1 and then sends an empty message 0 to
					// mhandler. callback was already checked non-null at entry.
					mhandler.sendEmptyMessage(0);
				} 
			}

			@Override
			protected void onFailure(Map<?, ?> map) {	
				// Failure does not call _callback. It toasts the server message, or a timeout text
				// when there is none, and sends message 1 to mhandler.
				if (map != null && map.get("message") != null) {
					ToastUtil.showMessage(_context, map.get("message").toString());
				} else {
					ToastUtil.showMessage(_context, "网络超时，请稍候再试");
				}
				mhandler.sendEmptyMessage(1);
			}
		});
    }   

	/**
	 * 显示激活弹框。
	 * [参数]
	 * _act：当前activity。
	 * _callback：激活验证回调。
	 * _isFullscreen：弹出的登录界面是否全屏。<br/>
	 * _isPortrait：弹出的登录界面是否竖屏。<br/>
	 */
	
	public static void my_activateView(final Activity _act, final my_activateCodeCallback _callback, final boolean _isFullscreen, final boolean _isPortrait) {
		// 保存参数
		Assembly.isFullscreen = _isFullscreen;
		Assembly.isPortrait = _isPortrait;
		// The display flags are stored before the login check, so they change even when no dialog
		// is shown.
		if (Assembly.isFullscreen) {
			Assembly.isPortrait = true;
		}
		
		// 获得登录信息
		LoginInfoModel mLoginInfoModel = getLoginInfo(_act);
		final String userid = mLoginInfoModel.getUserid();
		final String phone = mLoginInfoModel.getPhone();

		// 如果已经登录了
		if (!StringUtils.isNull(userid)) {
			// Only a session with a stored user id gets the dialog; otherwise a toast appears and
			// _callback is not invoked. ActivateDialog.hasShowDialog is cleared just before show.
			_act.runOnUiThread(new Runnable() {
				@Override
				public void run() {

					ActivateDialog activeDialog = new ActivateDialog(_act, ResourceUtil.getStyleId(_act, "gl_dialog_login"), _callback, phone, userid);
					ActivateDialog.hasShowDialog = false;
					activeDialog.show();
				}
			});
		} else {
			_act.runOnUiThread(new Runnable() {
				@SuppressWarnings("static-access")
				@Override
				public void run() {
					ToastUtil.showMessage(_act, "请先登录");
				}
			});
		}
	}

	/**
	 * 获取手机国家区号列表。
	 * [参数]
	 * _context：用于显示Dialog。
	 * _callback：回调函数。
	 */
	
	public static void my_getCountryCodes(final Context _context, final my_getCountryCodesCallback _callback) {

		// 检查参数
		if (_context == null || _callback == null) {
			throw new IllegalArgumentException("Parameter is null.");
		}

		// 调用服务器

				final my_getCountryCodesCallback callback = _callback;
				// Public lookups such as this one skip the handshake and post an empty body with
				// an empty sign. The raw response map goes to the callback either way.
				GLRequestExecutor.doAsync(new GLPostRequest(RequestConstant.getCountryCodesUrl(), "", "") {

					@Override
					protected void onSuccess(Map<?, ?> map) {

						callback.callback(map);
					}

					@Override
					protected void onFailure(Map<?, ?> map) {
						callback.callback(map);
					}
				});
	}

	/**
	 * 获取Snda状态
	 * @param  _context
	 * @param  _callback
	 * 
	 */
	 
	public static void my_getSndaStatus(final Context _context, final my_getSndaStatusCallback _callback) {

		// 检查参数
		if (_context == null || _callback == null) {
			throw new IllegalArgumentException("Parameter is null.");
		}

		// 调用服务器

				final my_getSndaStatusCallback callback = _callback;
				// Same unsigned, handshake-free pattern as my_getCountryCodes, with success and
				// failure both forwarded as raw maps.
				GLRequestExecutor.doAsync(new GLPostRequest(RequestConstant.getSndaStatusUrl(), "", "") {

					@Override
					protected void onSuccess(Map<?, ?> map) {

						callback.callback(map);
					}

					@Override
					protected void onFailure(Map<?, ?> map) {
						callback.callback(map);
					}
				});
	}
	
	/**
	 * 获取票据
	 * @param  _context
	 * @param  _gameId
	 * @param  _areaId
	 * @param  _callback 回调函数中的参数map的key为ticket，值为票据
	 */
	
	public static void my_getTicket(final Context _context, final String _gameId, final String _areaId, final GetTicketCallback _callback) {

		// 检查参数
		if (_context == null || _callback == null) {
			throw new IllegalArgumentException("Parameter is null.");
		}

		final String deviceid = IMEIUtil.getDeviceIdAndroidId(_context);
		final String appid = _gameId;
		final String areaid = _areaId;
		final String simid = IMEIUtil.getSimId(_context);
		// seq is the current time in milliseconds and goes into both sign and cipher, so two
		// requests differ unless they are made in the same millisecond.
		final String seq = System.currentTimeMillis()+"";
		
		final Map<String, String> retMap = new HashMap<String, String>();	
		// retMap always carries the ticket key, empty on every path except full success.
		retMap.put("ticket", "");

		// 调用服务器
		my_handshakeCallback handCallback = new my_handshakeCallback() {
			@SuppressWarnings("static-access")
			public void callback(Map<?, ?> data) {

				if (data != null && data.get("code") != null && "0".equals(data.get("code"))) {
					// The sign covers all six fields in alphabetical order with raw values,
					// including Config.TOKEN. The cipher holds the encoded values, except seq and
					// token, which are appended as they are.
					String sign = SignUtil.sign("appid=" + appid + "&areaid=" + areaid + "&deviceid=" + deviceid + "&seq=" + seq + "&simid=" + simid+"&token="+Config.TOKEN);
					//转des
					String des_data="appid=" + EncoderUtil.encode(appid) + "&areaid=" + EncoderUtil.encode(areaid) + "&deviceid=" + EncoderUtil.encode(deviceid) + "&seq=" + seq+"&simid=" + EncoderUtil.encode(simid)+"&token="+Config.TOKEN;
					try {
						des_data = DESUtil.des3encrypt(des_data, Config.RANDOM_KEY);
					} catch (Exception e) {
						e.printStackTrace();
						des_data = "";
					}
					// A GLRequest with everything in the URL: the encoded cipher, the token and
					// the sign are query parameters, and there is no POST body.
					GLRequestExecutor.doAsync(new GLRequest(RequestConstant.getTicketUrl()+"?cipher="+EncoderUtil.encode(des_data)+"&token="+Config.TOKEN+"&sign="+sign) {

						@SuppressWarnings("static-access")
						@Override
						protected void onSuccess(Map<?, ?> map) {
							if (map != null && map.get("code") != null ) {
								
								if("0".equals(map.get("code"))){
									//解密
									String ret = (String) map.get("data");
									
									try {
										ret=DESUtil.des3decrypt(ret, Config.RANDOM_KEY);
									} catch (Exception e) {
										e.printStackTrace();
										ret = "";
									}
									
									try {
										JSONObject json = new JSONObject(ret);
										if (map != null && map.get("code") != null ) {
											if("0".equals(map.get("code"))){
												
												// The decrypted JSON nests the ticket one level down
												// under data; data's text form is parsed again.
												// Example: decrypted {"data":{"ticket":"t1"}} turns
												// into ticket t1 and callback(0, "", {ticket=t1}).
												String retdata = json.get("data").toString();
												String ticket = new JSONObject(retdata).get("ticket").toString();
												retMap.put("ticket", ticket); 
												
												if (_callback != null) {
													_callback.callback(0, "", retMap);
												}
											}else{
												if (_callback != null) {
													_callback.callback(Integer.parseInt(map.get("code").toString()), map.get("msg").toString(), retMap);
												}
											}
										} else {
											// 服务器或网络异常
											if (_callback != null) {
												_callback.callback(-2, "网络超时，请稍候再试。", retMap);
											}
										}
									} catch (Exception e) {
										if (_callback != null) {
											_callback.callback(-2, "获取票据失败。", retMap);
										}
										e.printStackTrace();
									}
								}else{
									if (_callback != null) {
										// A non-zero server code is forwarded as an integer with
										// the server's msg.
										_callback.callback(Integer.parseInt(map.get("code").toString()), map.get("msg").toString(), retMap);
									}
								}
							}else{
								// 服务器或网络异常
								if (_callback != null) {
									_callback.callback(-2, "网络超时，请稍候再试。", retMap);
								}
							}
						}

						@Override
						protected void onFailure(Map<?, ?> map) {

							if (_callback != null) {
								if (map != null && map.get("msg") != null) {
									_callback.callback(-1, map.get("msg").toString(), retMap);
								} else {
									_callback.callback(-1, "获取票据失败", retMap);
								}
							}

						}
					});
				} else {
					_callback.callback(-2, "获取票据失败", retMap);
				}
			}
		};

		my_handshake(_context, handCallback);
	}

	//=============================================================================================
	// 密钥相关之一
	//=============================================================================================

	/**
	 * 握手接口，拿密钥和token
	 * _callback异常code代码说明：
	 * 0：握手成功
	 * 其他：握手失败
	 */
	public static void my_handshake(final Context _context, final my_handshakeCallback _callback) {

		// 检查参数
		if (_context == null || _callback == null) {
			throw new IllegalArgumentException("Parameter is null.");
		}

		final my_handshakeCallback callback = _callback;
		final Context context = _context;

		// Fast path: when both RANDOM_KEY and TOKEN are set, the callback runs synchronously on
		// the caller's thread with a synthesized code "0" map, and no request is made.
		if (!StringUtils.isNull(Config.RANDOM_KEY) && !StringUtils.isNull(Config.TOKEN)) {

			Map<String, String> mapdata = new HashMap<String, String>();
			mapdata.put("code", "0");
			mapdata.put("message", "");
			mapdata.put("data", "{\"token\" : " + Config.TOKEN + "}");
			
			callback.callback(mapdata);
		} else {
			// 重置RANDOM_KEY、TOKEN
			resetSecureKey();
			
			// 握手失败时的回调数据
			final Map<String, String> failureMap = new HashMap<String, String>();
			// Before negotiating, resetSecureKey has generated a fresh RANDOM_KEY and cleared
			// TOKEN and isLogin. failureMap (code "1") is what callers get when the server rejects
			// the handshake or its reply cannot be decrypted.
			failureMap.put("code", "1");
			failureMap.put("message", "");
			failureMap.put("data", "");
			
			GLRequestExecutor.doAsync(new GLPostRequest(RequestConstant.getPublickeyUrl(), "", "") {

				@SuppressWarnings("static-access")
				@Override
				protected void onSuccess(Map<?, ?> map) {

					// Two steps follow: fetch the server's public key, then send randkey and
					// deviceid encrypted with it. The server thus learns the new RANDOM_KEY before
					// any DES-encrypted call uses it.
					if (map != null && map.get("code") != null && "0".equals(map.get("code"))) {

						// 得到公钥
						final String key = JsonUtils.getValue((String) map.get("data"), "key");

						String deviceidStr = getDeviceId(context);
						// 用服务器公钥RSA加密随机密钥和设备id
						String handShakePostStr = "randkey=" + EncoderUtil.encode(Config.RANDOM_KEY);
						
						// The plain text is randkey=<encoded key>&deviceid=<encoded id>, encrypted
						// as a whole under the key from the first response.
						String rsaStr = RSAUtil.rsaEncrypt(handShakePostStr + "&deviceid=" +EncoderUtil.encode(deviceidStr) , key);
						
						LogDebugger.info("RSA", "keykey "+key);
						LogDebugger.info("RSA", "deviceid "+deviceidStr);
						
						GLRequestExecutor.doAsync(new GLPostRequest(RequestConstant.getHandShakeUrl(), rsaStr, "") {

							@SuppressWarnings("static-access")
							@Override
							protected void onSuccess(Map<?, ?> map) {

								if (map != null && map.get("code") != null && "0".equals(map.get("code"))) {
									String dataStr = (String) map.get("data");

									try {
										// The reply is decrypted with the same RANDOM_KEY sent
										// above, and its token field becomes Config.TOKEN. From
										// here on the fast path applies until resetSecureKey runs
										// again.
										Config.TOKEN = JsonUtils.getValue(DESUtil.des3decrypt(dataStr, Config.RANDOM_KEY), "token");
										
										Map<String, String> mapdata = new HashMap<String, String>();
										mapdata.put("code", "0");
										mapdata.put("message", "");
										mapdata.put("data", "{\"token\" : " + Config.TOKEN + "}");
										callback.callback(mapdata);
										
									} catch (Exception e) {
										e.printStackTrace();
										// A decrypt or parse failure reports failureMap without
										// calling resetSecureKey.
										callback.callback(failureMap);
									}

								} else {
									// 重置RANDOM_KEY、TOKEN
									resetSecureKey();
									// 握手失败
									callback.callback(failureMap);
								}
							}

							@Override
							protected void onFailure(Map<?, ?> map) {

								// 重置RANDOM_KEY、TOKEN
								resetSecureKey();
								// 握手失败
								callback.callback(map);
							}
						});
					} else {
						// 重置RANDOM_KEY、TOKEN
						resetSecureKey();
						// 获取公钥失败
						callback.callback(map);
					}
				}

				@Override
				protected void onFailure(Map<?, ?> map) {

					// 重置RANDOM_KEY、TOKEN
					resetSecureKey();
					// 获取公钥失败
					callback.callback(map);
				}
			});
		}
	}

	/**
	 * 检查token是否有效。
	 * _callback：回调。
	 * 回调值是null，代表没有token；否则为服务器返回结果。
	 */
	
	public static void my_checkToken(Context _context, final my_checkTokenCallback _callback) {

		// 检查参数
		if (_context == null || _callback == null) {
			throw new IllegalArgumentException("Parameter is null.");
		}

		final my_checkTokenCallback callback = _callback;

		// 没有token
		if (StringUtils.isNull(Config.TOKEN)) {
			// With no token nothing is sent and the callback receives null, which callers must
			// handle apart from a server map.
			callback.callback(null);
		} else {
			// The check posts an empty body with an empty sign; it runs no handshake and does not
			// change the key or token.
			GLRequestExecutor.doAsync(new GLPostRequest(RequestConstant.getCheckTokenUrl(), "", "") {

				@Override
				protected void onSuccess(Map<?, ?> map) {
					callback.callback(map);
				}

				@Override
				protected void onFailure(Map<?, ?> map) {
					callback.callback(map);
				}
			});
		}
	}

	//=============================================================================================
	// 设置
	//=============================================================================================

	/**
	 * 设置发布环境。
	 * [参数]
	 * isReleaseEnv：环境类型。true是发布环境、false是测试环境。
	 */
	
	public static void setReleaseEnvironment(boolean isReleaseEnv) {
		LogDebugger.println("GamePlus.setReleaseEnvironment() " + isReleaseEnv);
		if (isReleaseEnv) {
			// The system properties gameplus.domain and gameplus.web.domain override the built-in
			// hosts. Release and test differ only in those defaults.
			Config.DOMAIN = System.getProperty("gameplus.domain", "http://api.mygm.sdo.com");
			Config.WEB_DOMAIN = System.getProperty("gameplus.web.domain", "http://api.mygm.sdo.com");
		}else{
			Config.DOMAIN = System.getProperty("gameplus.domain", "http://qa.api.mygm.sdo.com");
			Config.WEB_DOMAIN = System.getProperty("gameplus.web.domain", "http://qa.api.mygm.sdo.com");
		}
	}

	/**
	 * 设置渠道编号。
	 * [参数]
	 * marketCode：渠道编号。
	 */
	
	public static void setMarketCode(String marketCode) {
		LogDebugger.println("GamePlus.setMarketCode() " + marketCode);
		// 有效的marketCode
		if (!StringUtils.isBlank(marketCode)) {
			// Blank values are ignored, so the current ManifestUtil.marketCode stays in effect.
			ManifestUtil.marketCode = marketCode;
		}
	}
	
	/**
	 * 设置SDK版本。
	 * [参数]
	 * sdkVersion：SDK版本
	 */
	
	public static void setSdkVersion(String sdkVersion) {
		LogDebugger.println("GamePlus.setSdkVersion() " + sdkVersion);
		// 有效的sdkVersion
		if (!StringUtils.isBlank(sdkVersion)) {
			// Blank values are ignored. my_initGame also fills in a default while SDK_VERSION is
			// blank, so calling this before init decides which version is kept.
			Config.SDK_VERSION = sdkVersion;
		}
	}
	
	/**
	 * 设置游戏来源方式。
	 * [参数]
	 * gameEngine：表示游戏来源方式。
	 */
	
	public static void setGameEngine(String gameEngine) {
		LogDebugger.println("GamePlus.setGameEngine() " + gameEngine);
		// 有效的gameEngine
		if (!StringUtils.isBlank(gameEngine)) {
			// Blank values are ignored, leaving the current Config.GAME_ENGINE unchanged.
			Config.GAME_ENGINE = gameEngine;
		}
	}

	/**
	 * 设置日志开关。
	 * [参数]
	 * enable：日志是否开启。
	 */
	
	public static void setLogEnabled(boolean enable) {
		LogDebugger.println("GamePlus.setLogEnabled() " + enable);
		// Only the flag changes; the line above is logged under the previous setting.
		Assembly.showDebugLog = enable;
	}

	//=============================================================================================
	// 某些接口
	//=============================================================================================

	/**
	 * 判断用户是否已经登录。
	 * [参数]
	 * _c：当前环境上下文，一般为当前的activity。
	 * 
	 * 返回值：验证结果。
	 */
	
	public static boolean isLogin(Context _c) {
		// The context is ignored. The flag lives only in memory, so after a process restart it
		// reads false until setLoginInfo sets it, even while preferences still hold a session.
		// resetSecureKey also clears it.
		return isLogin;
	}

	/**
	 * 设置登录信息。
	 * 登录成功时保存用户信息，传null时清空登录信息。
	 * [参数]
	 * _c：当前环境上下文。
	 * _m：需要保存的用户信息。
	 */
	
	public static void setLoginInfo(Context _c, LoginInfoModel _m) {

		if (_c != null) {
			// 清空
			if (_m == null) {
				// Clearing empties autokey, user id and ticket; gl_phone, gl_subname and
				// gl_guestid keep their old values.
				SharedPreferencesUtil.setSharedPreferences(_c, "gl_autokey", "");
				SharedPreferencesUtil.setSharedPreferences(_c, "gl_userid", "");
				SharedPreferencesUtil.setSharedPreferences(_c, "gl_ticket", "");
				
				isLogin = false;
			} else if (!_m.isGuest()) { // 个人用户
				// Values are stored as "" + value, so a null field is saved as the text "null".
				SharedPreferencesUtil.setSharedPreferences(_c, "gl_phone", "" + _m.getPhone());
				SharedPreferencesUtil.setSharedPreferences(_c, "gl_autokey", "" + _m.getAutokey());
				SharedPreferencesUtil.setSharedPreferences(_c, "gl_userid", "" + _m.getUserid());
				SharedPreferencesUtil.setSharedPreferences(_c, "gl_subname", "" + _m.getSubName());
				SharedPreferencesUtil.setSharedPreferences(_c, "gl_ticket", "" + _m.getTicket());
				// 判断用户是否已经登录
				if (StringUtils.isNull(_m.getUserid())) {
					isLogin = false;
				} else {
					isLogin = true;
				}
			} else { // 客态用户
				SharedPreferencesUtil.setSharedPreferences(_c, "gl_autokey", "" + _m.getAutokey());
				SharedPreferencesUtil.setSharedPreferences(_c, "gl_guestid", "" + _m.getGuestid());
				SharedPreferencesUtil.setSharedPreferences(_c, "gl_ticket", "" + _m.getTicket());
				// 判断用户是否已经登录
				if (StringUtils.isNull(_m.getGuestid())) {
					isLogin = false;
				} else {
					isLogin = true;
				}
			}
		}
	}

	/**
	 * 获得用户信息对象。
	 * [参数]
	 * _c：当前环境上下文，一般为当前的activity。
	 * 
	 * 返回值：用户信息对象。
	 */
	
	public static LoginInfoModel getLoginInfo(Context _c) {

		LoginInfoModel m = null;

		// A null context returns null instead of a model.
		if (_c == null) {
			m = null;
		} else {
			m = new LoginInfoModel();
			
			// The branch depends on gl_userid alone. An empty value returns a guest model
			// (autokey, guestid, ticket); any other value returns a member model (phone, autokey,
			// userid, subname, ticket).
			if  (SharedPreferencesUtil.getSharedPreferencesValue(_c, "gl_userid", "").equals("")) {
				//游客账号
				m.setAutokey(SharedPreferencesUtil.getSharedPreferencesValue(_c, "gl_autokey", ""));
				m.setGuestid(SharedPreferencesUtil.getSharedPreferencesValue(_c, "gl_guestid", ""));
				m.setTicket(SharedPreferencesUtil.getSharedPreferencesValue(_c, "gl_ticket", ""));
			} else {
				//正式账号
				m.setPhone(SharedPreferencesUtil.getSharedPreferencesValue(_c, "gl_phone", ""));
				m.setAutokey(SharedPreferencesUtil.getSharedPreferencesValue(_c, "gl_autokey", ""));
				m.setUserid(SharedPreferencesUtil.getSharedPreferencesValue(_c, "gl_userid", ""));
				m.setSubName(SharedPreferencesUtil.getSharedPreferencesValue(_c, "gl_subname", ""));
				m.setTicket(SharedPreferencesUtil.getSharedPreferencesValue(_c, "gl_ticket", ""));
			}
		}

		return m;
	}

	//=============================================================================================
	// 密钥相关之二
	//=============================================================================================

	// 重新生成RANDOM_KEY，清空TOKEN，并标记为未登录
	public static void resetSecureKey() {
		// Called on every failed handshake and after a logout response. The next my_handshake
		// takes the slow path with the fresh key. Because it also clears isLogin, a handshake
		// failure during any call makes isLogin return false.
		Config.RANDOM_KEY = RandomUtil.getRandomKey();
		Config.TOKEN = "";
		isLogin = false;
	}
	
	
	//=============================================================================================
	// 获取URL
	//=============================================================================================
	
	/**
	 * 获取游戏升级url。
	 * @param _gameVersion 当前游戏版本
	 * @param _callback data回调数据为升级地址
	 */
	
	public static void my_getGameUpdateUrl(String _gameVersion,  final ConfigurationCallback _callback) {
		// Fetched without a handshake; _gameVersion goes into the URL built by RequestConstant,
		// and the body and sign are empty.
		GLRequestExecutor.doAsync(new GLPostRequest(RequestConstant.getGameUpdateUrl(_gameVersion), "", "") {
			@Override
			protected void onSuccess(Map<?, ?> map) {
				// Success passes the data field's text on with code 0 and does not look at the
				// response code. Failure gives -1 with the server's message or a fixed text.
				String data = (String) map.get("data").toString();
				if (_callback != null) {
					_callback.callback(0, "", data);
				}
			}
			
			@Override
			protected void onFailure(Map<?, ?> map) {
				if (_callback != null) {
					if (map != null && map.get("message") != null) {
						_callback.callback(-1, map.get("message").toString(), "");
					} else {
						_callback.callback(-1, "网络连接失败", "");
					}
				}
			}
		});
	}
	/**
	 * 获取游戏初始化配置信息。
	 * @param _channelCode 
	 * @param _callback data回调数据为渠道配置信息
	 */
	
	public static void my_getAppConfiguration(final Context _context, final String _channelCode,  final ConfigurationCallback _callback) {

		my_handshakeCallback handCallback = new my_handshakeCallback() {
			@SuppressWarnings("static-access")
			public void callback(Map<?, ?> data) {
				
				// token有效
				if (data != null && data.get("code") != null && "0".equals(data.get("code"))) {
					// The sign and the cipher are both built from the same deviceid=... string.
					// The cipher goes into the URL builder together with _channelCode, not into
					// the body.
					String deviceId = getDeviceId(_context);
					String signData = "deviceid=" +  deviceId;
					String sign = SignUtil.sign(signData);
					String cipher = "";
					// 转DES的postStr
					try {
						cipher = DESUtil.des3encrypt(signData, Config.RANDOM_KEY);
					} catch (Exception e) {
						e.printStackTrace();
						cipher = "";
					}		
					GLRequestExecutor.doAsync(new GLPostRequest(RequestConstant.getAppConfigurationUrl(cipher, _channelCode), "", sign) {
						@Override
						protected void onSuccess(Map<?, ?> map) {
							if (map != null && map.get("code") != null ) {
									
									if("0".equals(map.get("code"))){
										String data = (String) map.get("data");
										
										// 解密配置
										try {
											// data holds JSON whose clientConfigJson is encrypted
											// with RANDOM_KEY. After decryption, an smsCenter key
											// updates smsCenter. Any failure here sets data to ""
											// but still reports code 0.
											JSONObject mjson = new JSONObject(data);
											data = mjson.optString("clientConfigJson", "");
											data=DESUtil.des3decrypt(data, Config.RANDOM_KEY);
											JSONObject json = new JSONObject(data);
											if(json.has("smsCenter")){
												setSmsCenter((String)json.get("smsCenter"));
											}
										} catch (Exception e) {
											e.printStackTrace();
											data = "";
										}
										
										
										if (_callback != null) {
											_callback.callback(0, "", data);
										}
									}else{
										if (_callback != null) {
											// A non-zero server code is forwarded as an integer
											// with the server's msg and an empty data string.
											_callback.callback(Integer.parseInt(map.get("code").toString()), map.get("msg").toString(), "");
										}
									}
								
								
								
							}else{
								// 服务器或网络异常
								if (_callback != null) {
									_callback.callback(-1, "网络超时，请稍候再试。", "");
								}
							}
						}
			
						@Override
						protected void onFailure(Map<?, ?> map) {
							if (_callback != null) {
								if (map != null && map.get("message") != null) {
									_callback.callback(-1, map.get("message").toString(), "");
								} else {
									_callback.callback(-1, "网络连接失败", "");
								}
							}
						}
					});
				}else{
					// 握手失败
					if (_callback != null) {
						// -2 marks a failed handshake; -1 marks a network failure or a response
						// without a code.
						_callback.callback(-2, "获取初始化配置信息失败。", "");
					}
				}
			}
		};
		
		my_handshake(_context, handCallback);
	}
	/**
	 * 获取游戏区服配置信息。
	 * @param _callback _callback回调函数中的参数data包含游戏区服Json对象
	 */
	
	public static void my_getAreaConfiguration(final ConfigurationCallback _callback) {
		GLRequestExecutor.doAsync(new GLPostRequest(RequestConstant.getAreaConfigurationUrl(), "", "") {
			@Override
			protected void onSuccess(Map<?, ?> map) {
				// Same contract as my_getGameUpdateUrl: no handshake, the data text on success, -1
				// with a message on failure.
				String data = (String) map.get("data").toString();
				if (_callback != null) {
					_callback.callback(0, "", data);
				}
			}
			
			@Override
			protected void onFailure(Map<?, ?> map) {
				if (_callback != null) {
					if (map != null && map.get("message") != null) {
						_callback.callback(-1, map.get("message").toString(), "");
					} else {
						_callback.callback(-1, "网络连接失败", "");
					}
				}
			}
		});
	}
	
	/**
	 * 获取游戏产品配置信息。
	 * @param _callback _callback data回调数据为产品配置信息
	 */
	
	public static void my_getProductConfiguration(final ConfigurationCallback _callback) {
		GLRequestExecutor.doAsync(new GLPostRequest(RequestConstant.getProductConfigurationUrl(), "", "") {
			@Override
			protected void onSuccess(Map<?, ?> map) {
				// Same contract as my_getAreaConfiguration, with the product configuration URL.
				String data = (String) map.get("data").toString();
				if (_callback != null) {
					_callback.callback(0, "", data);
				}
			}
			
			@Override
			protected void onFailure(Map<?, ?> map) {
				if (_callback != null) {
					if (map != null && map.get("message") != null) {
						_callback.callback(-1, map.get("message").toString(), "");
					} else {
						_callback.callback(-1, "网络连接失败", "");
					}
				}
			}
		});
	}
	
	/**
	 * 设置当前游戏区，并上报给服务器
	 * @param _ctx
	 * @param game_area
	 */
	
	public static void my_setGameArea(Context _ctx,String game_area) {
		if(_ctx == null || StringUtils.isNull(game_area)){
			// A null context, or an area that StringUtils.isNull rejects, throws. A valid area is
			// kept in memory and reported at once when a user is logged in.
			throw new IllegalArgumentException("Parameter is null.");
		}
		gameArea = game_area;
		
		my_updateUserGameAreaInfo(_ctx);
		
	}
	
	public static String my_getGameArea() {
		// Never returns null, so callers can concatenate the result directly into sign strings.
		return gameArea == null ? "" : gameArea;
	}
	
	
	public static void my_updateUserGameAreaInfo(Context _ctx) {
		if(_ctx == null){
			throw new IllegalArgumentException("Parameter is null.");
		}
		
		LoginInfoModel mLoginInfoModel = getLoginInfo(_ctx);
		String userid = mLoginInfoModel.getUserid();
		
		// The area is reported only when isLogin is true, an area is set and a user id is stored;
		// otherwise nothing is sent and nothing is queued. The request is unsigned and
		// unencrypted, and its result is not handled.
		if(GamePlus.isLogin(_ctx) && !StringUtils.isNull(my_getGameArea()) && !StringUtils.isNull(userid)){
			String deviceid=""+IMEIUtil.getDeviceIdAndroidId(_ctx);
			LogDebugger.info("deviceid", "deviceid "+deviceid);
			String sign ="";
			String postStr = "area=" + EncoderUtil.encode(my_getGameArea()) + "&deviceid=" +EncoderUtil.encode(deviceid)+"&userid="+EncoderUtil.encode(userid);
			GLRequestExecutor.doAsync(new GLPostRequest(RequestConstant.getLoginAreaUrl(), postStr, sign) {
						
			});
		}
	}
	
	//=============================================================================================
	// 获取外部信息
	//=============================================================================================

	/**
	 * 获得domain。
	 */
	
	public static String getDomain() {
		return Config.DOMAIN;
	}

	/**
	 * 获得appid。
	 */
	
	public static String getAppId() {
		return Config.APP_ID;
	}

	/**
	 * 获得随机密钥。
	 */
	
	public static String getRandomKey() {
		// This is the key that my_handshake sends to the server and that every DESUtil call in
		// this class uses; resetSecureKey replaces it.
		return Config.RANDOM_KEY;
	}

	/**
	 * 获得token。握手成功后才有值。
	 */
	
	public static String getToken() {
		// Empty after resetSecureKey until a handshake succeeds. my_payInGame and my_checkToken
		// test it to decide whether a session exists.
		return Config.TOKEN;
	}
	
	
	/**
	 * 获得渠道编号。
	 */
	
	public static String getMarketCode() {
		return ManifestUtil.getMarketCode();
	}
	
	/**
	 * 获取DeviceId
	 * @param _ctx
	 */
	public static String getDeviceId(Context _ctx) {
		return IMEIUtil.getDeviceIdAndroidId(_ctx);
		
	}
	
	/**
	 * 游客账号升级是否用于登录
	 */
	public static void setUpgradeForLogin(boolean ifLogin) {
		// my_payInGame sets this to false before showing the pre-payment upgrade screen; the field
		// starts as true.
		isUpgradeForLogin = ifLogin;
	}
	
	public static boolean isUpgradeForLogin() {
		return isUpgradeForLogin;
	}
	
	/**
	 * 保留接口，当前无作用。
	 */
	public static void setGuestSubLoginEnable(boolean accSubLoginEnable) {
	}
	
	//=============================================================================================
	// 其他
	//=============================================================================================

	/**
	 * 保存上次登录名。
	 */
	
	public static void setLastLoginName(Context context, String phoneOrsubname) {
		// Stored apart from the session keys, so setLoginInfo(_c, null) leaves it in place.
		SharedPreferencesUtil.setSharedPreferences(context, "gl_lastlogin_mallaccount", phoneOrsubname);
	}

	/**
	 * 获得上次登录名。
	 */
	
	public static String getLastLoginName(Context context) {
		return SharedPreferencesUtil.getSharedPreferencesValue(context, "gl_lastlogin_mallaccount", "");
	}
	
	public static String getSmsCenter() {
		return smsCenter;
	}

	public static void setSmsCenter(String smsCenter) {
		GamePlus.smsCenter = smsCenter;
	}
	
	/**
	 * The LoginCallback that my_payInGame passes when a guest must upgrade before paying. It only
	 * shows toasts and does not resume the payment.
	 */
	public static class MyUpgradeCallback implements LoginCallback{

		final Activity context;
		
		public MyUpgradeCallback(Activity context) {
			super();
			this.context = context;
		}

		
		@Override
		public void callback(int code, String message, Map<String, String> data) {
			System.out.println("MyLoginCallback code "+code);
			// Code 0 with data shows the new user id from the "userid" key; code 1 shows a cancel
			// toast; any other code shows nothing.
			if (code == 0) {
				if (data != null) {
					String userid = data.get("userid");
					ToastUtil.showMessage(context, "账号升级成功:" + "userid=" + userid);
					
				}
			} else if (code == 1) {
				ToastUtil.showMessage(context, "取消升级");
			}
		}
		
	}

}
