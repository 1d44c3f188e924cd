/*
 * Base for request listeners that show a progress dialog which cannot be cancelled from
 * construction until dismissPD or onPostExeute dismisses it. With a null activity no dialog is
 * made and both methods do nothing. The third constructor also stores wrongText for subclasses to
 * read.
 */
package com.fentenix.pay.mobile.iapppaysecservice.task;

import android.app.Activity;
import android.app.ProgressDialog;

import com.fentenix.pay.mobile.iapppaysecservice.listener.RequestListener;
import com.fentenix.pay.mobile.response.BaseResponse;

public abstract class ProgressTask implements RequestListener {
	private Activity mActivity;
	private ProgressDialog mDialog;
	public String wrongText;

	public ProgressTask(Activity activity, int messageId) {
		if (activity != null) {
			this.mActivity = activity;
			this.mDialog = new ProgressDialog(this.mActivity);
			this.mDialog.setMessage(this.mActivity.getText(messageId));
			this.mDialog.setCancelable(false);
			// Only this constructor skips showing when the activity is finishing; the two string
			// constructors always call show.
			if (!this.mActivity.isFinishing())
				this.mDialog.show();
		}
	}

	public ProgressTask(Activity activity, String message) {
		if (activity != null) {
			this.mActivity = activity;
			this.mDialog = new ProgressDialog(this.mActivity);
			this.mDialog.setCancelable(false);
			this.mDialog.setMessage(message);
			this.mDialog.show();
		}
	}

	public ProgressTask(Activity activity, String message, String wrongText) {
		if (activity != null) {
			this.mActivity = activity;
			this.mDialog = new ProgressDialog(this.mActivity);
			this.mDialog.setCancelable(false);
			this.mDialog.setMessage(message);
			this.wrongText = wrongText;
			this.mDialog.show();
		}
	}

	public void dismissPD() {
		if (this.mDialog != null)
			this.mDialog.dismiss();
	}

	public void onPostExeute(BaseResponse response) {
		if (this.mDialog != null)
			this.mDialog.dismiss();
	}

	/**
	 * Empty hook; subclasses may override it to act before the request runs.
	 */
	public void onPreExecute() {
	}
}
