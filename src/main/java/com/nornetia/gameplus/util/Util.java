/*
 * Drives automatic login and its fallback to the interactive login screens, and holds helpers for
 * account lookup and digit extraction. AutoLogin reads the stored user id and auto-key and sends
 * them through GamePlus.my_autoLogin. Its callback decrypts and parses the reply, then routes to
 * AutoLoginSuccess, the activation screen or autoLoginFailure. Results go both to the
 * LoginCallback and to Unity through Unity3dWrapper. The static myProcessingFlag is set when a
 * request starts and is cleared only in removeProgress, which blocks a second request while one is
 * pending.
 */
package com.nornetia.gameplus.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;

import com.nornetia.gameplus.GamePlus;
import com.nornetia.gameplus.callback.CheckGAppInstalledCallback;
import com.nornetia.gameplus.callback.LoginCallback;
import com.nornetia.gameplus.callback.my_autoLoginCallback;
import com.nornetia.gameplus.config.Assembly;
import com.nornetia.gameplus.config.Config;
import com.nornetia.gameplus.impl.LoginActivity;
import com.nornetia.gameplus.impl.LoginDialog;
import com.nornetia.gameplus.impl.LoginUI;
import com.nornetia.gameplus.impl.Unity3dWrapper;
import com.nornetia.gameplus.impl.YouyunServiceWrapper;
import com.nornetia.gameplus.model.LoginInfoModel;
import com.nornetia.gameplus.model.SubLoginInfoModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class Util {
	
	public static final String LOGIN_SUCCESS = "login_success";
	
	public static final int LOGIN_CODE = 100;
	
	/**
	 * 27 index labels: one non-letter entry first, then A to Z.
	 */
	public static String[] mAlphabetList = {"热", "A", "B", "C", 
        "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", 
        "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"}; 
	
	private static boolean myProcessingFlag = false;
	
	/**
	 * Returns the index of the first account whose subname equals the last login name, or -1 when
	 * none matches; e.g. for subnames [a, b] and last name b it returns 1.
	 */
	public static int CheckLastLoginSubName(Context context, List<SubLoginInfoModel> msmallAcountObjs) {
		String submame = GamePlus.getLastLoginName(context);
		int i;
		for (i = 0; i < msmallAcountObjs.size(); i++) {
			if (submame.equals(msmallAcountObjs.get(i).getSubname())) {
				break;
			}
		}
		if(i == msmallAcountObjs.size()){ // 表示系统中不存在最后一次登陆的账号
			i = -1;
		}
		return i;
		
	}
	
	public static void AutoLogin(final Activity act, boolean autoLoginFlag, final LoginCallback mLoginCallback){
		LoginInfoModel mLoginInfoModel = GamePlus.getLoginInfo(act);
		final String userid  = mLoginInfoModel.getUserid();
		final String autokey = mLoginInfoModel.getAutokey();
		final String phone = mLoginInfoModel.getPhone();
		
		if(autoLoginFlag && !StringUtils.isNull(userid) && !StringUtils.isNull(autokey)){
			// A second call while a request is pending returns without calling the callback or
			// showing any UI.
			if(myProcessingFlag){
				return;
			}
			myProcessingFlag = true;
			final ProgressDialog mProgressDialog = new ProgressDialog(act);
	    	mProgressDialog.setMessage(act.getString(ResourceUtil.getStringId(act, "gl_waitting")));
	    	mProgressDialog.setCancelable(false);
			my_autoLoginCallback _callback = new my_autoLoginCallback() {
	    		@Override
	    		public void callback(Map<?, ?> data) {
	    			// Each error branch reports -1 through doToastAndCallback and then runs
	    			// autoLoginFailure, so the caller gets a failure callback and the login
	    			// screens are shown after it.
	    			if(data == null || data.get("code") == null){
	    				doToastAndCallback(act, -1, "网络超时，请稍候再试。", new HashMap<String, String>(), mLoginCallback);
	    				autoLoginFailure(act, mLoginCallback);
	    			}else if("0".equals(data.get("code"))){
        				String dataStr = (String) data.get("data");
        				try{
        					// The reply's data field is 3DES-encrypted with Config.RANDOM_KEY; if
        					// decryption fails, an empty string goes to binding.
        					dataStr = DESUtil.des3decrypt(dataStr, Config.RANDOM_KEY);
        				}catch(Exception e){
    						dataStr = "";
    						e.printStackTrace();
    					}
        				LoginInfoModel mLoginInfo = (LoginInfoModel) JsonUtils.bindData(dataStr, LoginInfoModel.class);
        				
        				if(mLoginInfo == null){
        					doToastAndCallback(act, -1, "请求数据错误", new HashMap<String, String>(), mLoginCallback);
        					autoLoginFailure(act, mLoginCallback);
        				}else if("1".equals(mLoginInfo.getResult())){
        					doToastAndCallback(act, -1, mLoginInfo.getMessage() + "", new HashMap<String, String>(), mLoginCallback);
        					autoLoginFailure(act, mLoginCallback);
        				}else{
        					// The stored phone is copied onto the new login info so the success
        					// callback can report it.
        					mLoginInfo.setPhone(phone);
            				String activation = JsonUtils.getValue(dataStr, "activation");
            				
            				// A pending activation skips AutoLoginSuccess, so the new login info
            				// is not stored on this path.
            				if("1".equals(activation)){ //等于１的时候需要激活
            					act.runOnUiThread(new Runnable() {
            						@Override
            						public void run() {
            							LoginUI.showActivateUI(act, mLoginCallback);
            						}
            					});
            				}else{
            					AutoLoginSuccess(act, mLoginCallback, mLoginInfo);
            				}
        				}
        			}else{
        				// Code 18 resets the secure key in GamePlus before the failure is
        				// reported.
        				if("18".equals(data.get("code"))){
        					GamePlus.resetSecureKey();
        				}
        				doToastAndCallback(act, -1, data.get("message") + "", new HashMap<String, String>(), mLoginCallback);
        				autoLoginFailure(act, mLoginCallback);
        			}
	    			// Runs after every branch. It hides the dialog and clears myProcessingFlag so
	    			// a new auto-login can start.
	    			act.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							removeProgress(mProgressDialog);
						}
					});
	    		}
	    	};
	    	showProgress(mProgressDialog);
			GamePlus.my_autoLogin(act,_callback, userid,autokey);
		}else{
			// With auto-login off or missing credentials, no request is sent and the login screens
			// are shown directly.
			autoLoginFailure(act,mLoginCallback);
		}
	}
	
	/**
	 * Toasts the message, then on the UI thread passes code to the LoginCallback. The Unity
	 * message always carries -1; every caller here passes -1 as code too.
	 */
	private static void doToastAndCallback(final Activity act,final int code, final String msg,final Map<String, String> data, final LoginCallback mLoginCallback) {
		ToastUtil.showMessage(act, msg);
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mLoginCallback != null) {
					mLoginCallback.callback(code, msg, data);
				}
				Unity3dWrapper.sendMessage(
								"GLLoginCallback",
								Unity3dWrapper.getLoginCallbackToJson(
												-1, msg,
												data));
			}
		});
	}
	
	protected static void showProgress(ProgressDialog mProgressDialog){
			try{
				mProgressDialog.show();
				mProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
					public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
						// Consumes key code 84 so that key has no effect on the dialog, while
						// other keys keep their default handling.
						if (keyCode == 84) {
							return true;
						}
						return false;
					}
				});
			}catch(Exception e){
				e.printStackTrace();
			}
	}
	
	protected static void removeProgress(ProgressDialog mProgressDialog){
			try{
				// The flag is cleared before hide, so it is reset even if hide throws.
				myProcessingFlag = false;
				mProgressDialog.hide();
			}catch(Exception e){
				e.printStackTrace();
			}
	}
	
	
	
	
	/**
	 * Clears the stored login info and the service session, then picks a login screen on the UI
	 * thread. With showGAPPEnable 1, CheckGPlusAPPInstalled is asked for a ticket and the callback
	 * chooses; otherwise the password screen is shown directly.
	 */
	private static void autoLoginFailure(final Activity act, final LoginCallback mLoginCallback){
		act.runOnUiThread(new Runnable() {           
			@Override
			public void run() {
				GamePlus.setLoginInfo(act, null);
				YouyunServiceWrapper.logout(act);
				final CheckGAppInstalledCallback mycallback = new CheckGAppInstalledCallback() {

					@Override
					public void callback(int code, String message,String ticket, String mphoneNum) {
						System.out.println("code ==   "+code);
						  switch (code) {
						  // Code 0 carries a ticket and a phone number. Fullscreen mode opens
						  // LoginActivity with CLEAR_TOP and passes neither, while dialog mode
						  // hands both to LoginDialog.
						  case 0:
							  act.runOnUiThread(new Runnable() {           
									@Override
									public void run() {
										int LayoutId ;
										if (Assembly.isPortrait) {
											LayoutId = ResourceUtil.getLayoutId(act, "gl_login_from_gapp_portrait");
										}else {
											LayoutId = ResourceUtil.getLayoutId(act, "gl_login_from_gapp");
										}
										if (Assembly.isFullscreen) {
											Intent i = new Intent(act, LoginActivity.class);
											i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
											act.startActivity(i);;
										}else {
											LoginDialog dialog = new LoginDialog(act,
												ResourceUtil.getStyleId(act, "gl_dialog_login"), LayoutId, true, 
												mLoginCallback, null, ticket,mphoneNum);
											LoginDialog.hasShowDialog = false;
											dialog.show();
										}
									}
								});
							break;
						// Any other code falls back to the password login layout, chosen by
						// orientation.
						default:
							act.runOnUiThread(new Runnable() {           
								@Override
								public void run() {
									  int LayoutId ;
										if (Assembly.isPortrait) {
											LayoutId = ResourceUtil.getLayoutId(act, "gl_login_password_portrait");
										}else {
											LayoutId = ResourceUtil.getLayoutId(act, "gl_login_password");
										}
										LoginUI.showUI(act, mLoginCallback,LayoutId);
								}
							});
							break;
						}
					}
				};
				
				if (Assembly.showGAPPEnable == 1) {
					CheckGPlusAPPInstalled.registerReceiverAndGetTicket(act, mycallback);
				}else {
					int LayoutId ;
					if (Assembly.isPortrait) {
						LayoutId = ResourceUtil.getLayoutId(act, "gl_login_password_portrait");
					}else {
						LayoutId = ResourceUtil.getLayoutId(act, "gl_login_password");
					}
					LoginUI.showUI(act, mLoginCallback,LayoutId);
				}
			}
		});
	}
	
	
	private static void AutoLoginSuccess(final Activity act, final LoginCallback mLoginCallback,final LoginInfoModel logininfo){
		act.runOnUiThread(new Runnable() {           
			@Override
			public void run() {
				// The previous login info and service session are cleared before
				// AutoLoginSuccessCallBack stores the new info.
				GamePlus.setLoginInfo(act, null);
				YouyunServiceWrapper.logout(act);
				
				AutoLoginSuccessCallBack(act, mLoginCallback,  logininfo);
				
				System.out.println("\u767b\u5f55\u6210\u529f\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01");
			}
		});
	}
	
	/**
	 * Stores the new login info, then reports code 0 with phone, userid and ticket to the
	 * LoginCallback, when one is given, and to Unity.
	 */
	private static void AutoLoginSuccessCallBack(Activity act, LoginCallback mLoginCallback, LoginInfoModel mLoginInfo){
		Map<String, String> data = new HashMap<String, String>();
		String phone = mLoginInfo.getPhone();
		String ticket = mLoginInfo.getTicket();
		String userid = mLoginInfo.getUserid();
		data.put("phone", phone);
		data.put("userid", userid);
		data.put("ticket", ticket);
		GamePlus.setLoginInfo(act, mLoginInfo);
		if(mLoginCallback != null){
			mLoginCallback.callback(0, "", data);
		}
		Unity3dWrapper.sendMessage(
        		"GLLoginCallback",
        		Unity3dWrapper.getLoginCallbackToJson(
        				0, "",
                        data));
	}
	
	/**
     * 过滤字符中的数字
     * @param str 原字符串
     * @return 第一段连续的数字，没有则返回空串
     */
    public static String getValidationNum(String str) {
        // start marks the first digit and end the first non-digit after it; later characters
        // cannot move either, so only the first run is kept, e.g. "ab123cd45" gives start 2, end 5
        // and "123".
        int start = -1;
        int end = -1;
        for (int i = 0; i < str.length(); i++) {
            Character s = str.charAt(i);
            if (isNumeric(s) && start < 0) {
                start = i;
            }
            if (!isNumeric(s) && start >= 0 && end < 0) {
                end = i;
            }
        }
        // 数字一直到字符串结尾
        if (start >= 0 && end < 0) {
            // A run that reaches the end of the string has no non-digit after it, so end becomes
            // the length; e.g. "12" yields "12".
            end = str.length();
        }
        
        return start >= 0 && end >= 0 ? str.substring(start, end) : "";
    }
    
    /**
     * 判断字符是否为数字
     * @param str 要判断的字符
     * @return 是数字返回true
     */
    private static boolean isNumeric(Character str) { 
		  // "[0-9]*" is matched against a one-character string, so only ASCII digits 0 to 9 count;
		  // the pattern is compiled on every call.
		  Pattern pattern = Pattern.compile("[0-9]*"); 
		  return pattern.matcher(String.valueOf(str)).matches();
	}
}
