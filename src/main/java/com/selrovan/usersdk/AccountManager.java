package com.selrovan.usersdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.fentenix.pay.mobile.iapppaysecservice.activity.ICallBack;
import com.selrovan.model.ErrorMsg;
import com.selrovan.model.LoginErrorMsg;

public class AccountManager {

	/** 当前登录的账号 */
	static Account currentUser;

	public static Account getCurrentUser() {
		return currentUser;
	}

	public static boolean isLogin(Context context) {
		return currentUser != null;
	}

	private static Bundle metaData(Context context) {
		try {
			Bundle data = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			return data == null ? new Bundle() : data;
		} catch (PackageManager.NameNotFoundException e) {
			return new Bundle();
		}
	}

	/** manifest 中的 meta-data YYH_APPID */
	public static int getAppId(Context context) {
		return metaData(context).getInt("YYH_APPID", 0);
	}

	/** manifest 中的 meta-data YYH_APPKEY */
	public static String getAppKey(Context context) {
		return metaData(context).getString("YYH_APPKEY");
	}

	/** 显示应用汇封面 showMs 毫秒, 然后回调 onAnimOver */
	public static void openYYHSplash(Activity activity, int orientation, long showMs,
			final SplashListener listener) {
		Res.setPkgName(activity.getPackageName());
		final Dialog splash = new Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
		ImageView image = new ImageView(activity);
		image.setScaleType(ImageView.ScaleType.CENTER);
		image.setImageResource(Res.g("drawable", "yyh_splash"));
		splash.setContentView(image);
		splash.setCancelable(false);
		splash.show();
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			public void run() {
				splash.dismiss();
				listener.onAnimOver();
			}
		}, showMs);
	}

	public static void openYYHLoginActivity(Activity activity, int orientation, CallBackListener callBack) {
		YYHLoginDialogActivity.mCallBack = callBack;
		Intent intent = new Intent(activity, YYHLoginDialogActivity.class);
		intent.putExtra("orientation", orientation);
		activity.startActivity(intent);
	}

	/** 收银台的登录: 登录成功后回调 loginBack */
	public static void openYYHLoginActivity(Activity activity, int orientation, final ICallBack loginBack) {
		openYYHLoginActivity(activity, orientation, new CallBackListener() {
			public void onLoginSuccess(Activity act, Account account) {
				loginBack.onCallBack();
			}

			public void onLoginError(Activity act, LoginErrorMsg msg) {
			}

			public void onError(Activity act, ErrorMsg msg) {
			}
		});
	}

	/** 注销: 清除当前账号和票据 */
	static void logout() {
		currentUser = null;
		TokenStore.setToken(null);
	}
}
