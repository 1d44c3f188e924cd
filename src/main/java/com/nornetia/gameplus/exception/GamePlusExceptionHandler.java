/*
 * Reports the first uncaught exception of the process to the server, then hands the crash to the
 * default handler that was installed before this one was constructed. uncaughtException logs the
 * message, sends at most one report through sendCrashReport, waits a second and then delegates.
 */
package com.nornetia.gameplus.exception;

import android.content.Context;

import com.nornetia.gameplus.api.impl.network.GLPostRequest;
import com.nornetia.gameplus.api.impl.network.GLRequestExecutor;
import com.nornetia.gameplus.config.Assembly;
import com.nornetia.gameplus.log.LogDebugger;
import com.nornetia.gameplus.network.RequestConstant;
import com.nornetia.gameplus.util.EncoderUtil;
import com.nornetia.gameplus.util.IMEIUtil;
import com.nornetia.gameplus.util.ManifestUtil;
import com.nornetia.gameplus.util.SignUtil;

import java.util.Map;

public class GamePlusExceptionHandler implements Thread.UncaughtExceptionHandler {
	
	/**
	 * Static, so the at-most-once report holds across every instance in the process, not just per
	 * handler.
	 */
	private static Boolean send = false;
	
	private Context act = null;
	// 这里的mDefaultHandler就是系统默认的异常处理，下面会用到
	private Thread.UncaughtExceptionHandler mDefaultHandler;

	public GamePlusExceptionHandler(Context act) {
		this.act = act;
		// The previous default is captured here, so this object must be constructed before
		// Thread.setDefaultUncaughtExceptionHandler installs it; installed first, it would
		// delegate to itself.
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	}
	
	public void uncaughtException(Thread thread, Throwable ex) {
		LogDebugger.println("exception:" + ex.getMessage());
		synchronized (send) {
			if (!send) {
				send = true;
				sendCrashReport(ex);
			}
		}
		
		 try {  
	            // Gives the asynchronous report request a second to go out before the delegated
	            // handler runs, which on Android normally ends the process.
	            Thread.sleep(1000);  
	        } catch (InterruptedException e) {  
	            
	        }  
		mDefaultHandler.uncaughtException(thread, ex);
	}

	private void sendCrashReport(Throwable ex){
		if(Assembly.sendReportWhenCrash){
			StringBuffer exceptionStr = new StringBuffer();
			exceptionStr.append(ex.getMessage());
			StackTraceElement[] elements = ex.getStackTrace();
			for (int i = 0; i < elements.length; i++) {
				exceptionStr.append(elements[i].toString());
				LogDebugger.println(elements[i].toString());
			}
    		
    		String deviceid = "" + IMEIUtil.getDeviceIdAndroidId(act);
            String system_type = "android";
            String sdk_version = "3.0.3.4";
            String game_version = ManifestUtil.getApkVersionName(act);
            String error_info = exceptionStr.toString();
            
            // Only deviceid goes through EncoderUtil.encode; the stack text and versions are
            // appended as they are.
            String postStr = "deviceid=" + EncoderUtil.encode(deviceid)
    				+ "&error_info=" + error_info
    				+ "&game_version=" + game_version
    				+ "&sdk_version=" + sdk_version
    				+ "&system_type=" + system_type;
    		// The signature covers this exact string, so any change to the body must come before
    		// signing.
    		String sign = SignUtil.sign(postStr);
    		GLRequestExecutor.doAsync(new GLPostRequest(RequestConstant.getExceptionReportUrl(), postStr, sign){
				@Override
				protected void onSuccess(Map<?, ?> map) {
					LogDebugger.println("send exception message to server success.");
				}
			
				@Override
				protected void onFailure(Map<?, ?> map) {
					LogDebugger.println("send exception message to server failure.");
				}
			});
		}
	}
}
