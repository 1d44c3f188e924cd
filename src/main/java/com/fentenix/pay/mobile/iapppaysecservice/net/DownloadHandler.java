/*
 * Turns message code 1 into a whole-number percentage of downloadedSize over totalSize and shows
 * it in the task's progress dialog. For example, 268036 / 536072 gives 50%. The value is capped at
 * 100, and other codes are ignored.
 */
package com.fentenix.pay.mobile.iapppaysecservice.net;

import android.os.Handler;
import android.os.Message;

final class DownloadHandler extends Handler {

    DownloadHandler(ApkDownloadTask task) {
	this.task = task;
    }

    public final void handleMessage(Message msg) {
	switch (msg.what) {
	default:
	    break;
	case 1:
	    float f = (float) this.task.downloadedSize / (float) this.task.totalSize * 100.0F;
	    int i = (int) f;
	    if (i > 100)
		i = 100;
	    this.task.mDialog.setMessage("已下载 " + i + "%");
	}
    }
    
    final ApkDownloadTask task;
}
