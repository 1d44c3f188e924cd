package com.fentenix.pay.mobile.iapppaysecservice.net;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

/**
 * 带进度对话框的后台任务：execute() 显示对话框并在后台 runInBackground()，结束时关闭对话框并 onResult()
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

	protected abstract Void runInBackground();

	protected void onResult(Void result) {
		if (mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}

	public void execute() {
		mDialog.show();
		new AsyncTask<Void, Void, Void>() {
			protected Void doInBackground(Void... params) {
				return runInBackground();
			}

			protected void onPostExecute(Void result) {
				onResult(result);
			}
		}.execute();
	}
}
