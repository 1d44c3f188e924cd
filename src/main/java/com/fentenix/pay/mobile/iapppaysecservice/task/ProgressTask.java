package com.fentenix.pay.mobile.iapppaysecservice.task;

import android.app.Activity;
import android.app.ProgressDialog;

import com.fentenix.pay.mobile.iapppaysecservice.listener.RequestListener;
import com.fentenix.pay.mobile.response.BaseResponse;

public abstract class ProgressTask implements RequestListener {
	private Activity mActivity;
	private ProgressDialog mDialog;
	public String wrongText;

	public ProgressTask(Activity paramActivity, int paramInt) {
		if (paramActivity != null) {
			this.mActivity = paramActivity;
			this.mDialog = new ProgressDialog(this.mActivity);
			this.mDialog.setMessage(this.mActivity.getText(paramInt));
			this.mDialog.setCancelable(false);
			if (!this.mActivity.isFinishing())
				this.mDialog.show();
		}
	}

	public ProgressTask(Activity paramActivity, String paramString) {
		if (paramActivity != null) {
			this.mActivity = paramActivity;
			this.mDialog = new ProgressDialog(this.mActivity);
			this.mDialog.setCancelable(false);
			this.mDialog.setMessage(paramString);
			this.mDialog.show();
		}
	}

	public ProgressTask(Activity paramActivity, String paramString1, String paramString2) {
		if (paramActivity != null) {
			this.mActivity = paramActivity;
			this.mDialog = new ProgressDialog(this.mActivity);
			this.mDialog.setCancelable(false);
			this.mDialog.setMessage(paramString1);
			this.wrongText = paramString2;
			this.mDialog.show();
		}
	}

	public void dismissPD() {
		if (this.mDialog != null)
			this.mDialog.dismiss();
	}

	public void onPostExeute(BaseResponse paramBaseResponse) {
		if (this.mDialog != null)
			this.mDialog.dismiss();
	}

	public void onPreExecute() {
	}
}
