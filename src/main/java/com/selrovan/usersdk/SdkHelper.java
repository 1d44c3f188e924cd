package com.selrovan.usersdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class SdkHelper {

	public static void showProgress(String message, Context context) {
		ToastUtil.showLoading(message, context);
	}

	/** 密码为 6-16 位字母、数字或英文符号 */
	public static boolean isValidPassword(String password) {
		return password.matches("[\\x21-\\x7e]{6,16}");
	}

	public static void showPasswordTip(Context context) {
		showTip(context, "密码须为6-16位字母、数字或符号");
	}

	public static void showTip(Context context, String tip) {
		ToastUtil.show(context, tip);
	}

	public static void finishLogin(CallBackListener callBack, Activity activity, Account account) {
		ToastUtil.hideLoading();
		AccountManager.currentUser = account;
		callBack.onLoginSuccess(activity, account);
	}

	/** 用 YYHWebviewActivity 打开网页 */
	static void openWebPage(Context context, String url) {
		try {
			Intent intent = new Intent(context, YYHWebviewActivity.class);
			intent.putExtra("url", URLEncoder.encode(url, "UTF-8"));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
}
