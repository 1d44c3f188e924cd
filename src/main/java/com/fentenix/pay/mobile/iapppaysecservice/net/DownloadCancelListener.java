package com.fentenix.pay.mobile.iapppaysecservice.net;

import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogClickListener;

/**
 * Handles confirm on the download-failure dialog: reports 0 to the listener, closes the activity
 * and removes the partial file.
 */
final class DownloadCancelListener extends DialogClickListener {
	DownloadCancelListener(ApkDownloadTask task) {
		this.task = task;
	}

	public final void onDlgClick(View v) {
		// setListener must have been called before this dialog can be confirmed.
		this.task.listener.onAfterBegSession(0);
		this.task.mActivity.finish();
		// the temp file only exists if the download got that far
		if (this.task.apkFile != null && this.task.apkFile.exists()) {
			this.task.apkFile.delete();
		}
	}
	final ApkDownloadTask task;
}
