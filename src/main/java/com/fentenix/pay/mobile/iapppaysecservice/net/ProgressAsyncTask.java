package com.fentenix.pay.mobile.iapppaysecservice.net;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * 带进度对话框的后台任务：onResult() 关闭对话框
 */
public abstract class ProgressAsyncTask {

	protected Activity mActivity;
	protected ProgressDialog mDialog;

	public ProgressAsyncTask(Activity activity, String message) {
		mActivity = activity;
		mDialog = new ProgressDialog(activity);
		mDialog.setCancelable(false);
		mDialog.setMessage(message);
	}

	protected void onResult(Void result) {
		if (mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}
}
