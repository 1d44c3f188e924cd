/*
 * Downloads a file from a URL into a temporary .apk file in the activity's external cache
 * directory, in 128-byte chunks, posting a handler message after each chunk. onResult then checks
 * the finished flag: on success it asks the system to open the file as an Android package archive,
 * otherwise it shows a single-button failure dialog.
 */
package com.fentenix.pay.mobile.iapppaysecservice.net;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import com.fentenix.pay.mobile.iapppaysecservice.PayStartTask;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResources;
import com.fentenix.pay.mobile.iapppaysecservice.ui.MessageDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public final class ApkDownloadTask extends ProgressAsyncTask {
    private String url = "http://mobile.yeepay.com/sdk/Android/YeepayClient.apk"; // 下载地址
    /**
     * Set only by downloadApk and read by onResult, so it carries the download outcome from the
     * background step to the result step.
     */
    private boolean finished = false;

    File apkFile;
    private Handler handler = new DownloadHandler(this);
    PayStartTask.Listener listener;

    // fixed size used for the progress text
    long totalSize = 536072L;
    /**
     * Running byte count, e.g. 128 after one full chunk and 228 after a further 100-byte read.
     */
    long downloadedSize = 0;

    public ApkDownloadTask(Activity mActivity, String url) {
	super(mActivity, "已下载 0%");
	// Replaces the field's initial address, so every download uses the address passed in here.
	this.url = url;
    }

    /**
     * 下载文件
     */
    private Void downloadApk() {
	InputStream is = null;
	FileOutputStream fos = null;

	try {
	    URL url2 = new URL(this.url);
	    URLConnection con = url2.openConnection();
	    con.connect();

	    is = con.getInputStream();
	    if (is == null)
		throw new RuntimeException("stream is null");
	    this.apkFile = File.createTempFile("yeepay", ".apk", this.mActivity.getExternalCacheDir());
	    fos = new FileOutputStream(this.apkFile);

	    byte[] buf = new byte[128];
	    int ch = -1;

	    // Stops when read returns -1 at end of stream; each positive count is added to
	    // downloadedSize before those bytes are written.
	    while (true) {
		ch = is.read(buf);
		if (ch <= 0)
		    break;
		this.downloadedSize += ch;
		fos.write(buf, 0, ch);
		this.handler.sendMessage(this.handler.obtainMessage(1));
	    }
	    this.finished = true;
	} catch (Exception e) {
	    this.finished = false;
	} finally {
	    if (fos != null) {
		try {
		    fos.close();
		} catch (IOException e) {
		}
	    }
	    if (is != null) {
		try {
		    is.close();
		} catch (IOException e) {
		}
	    }
	}
	// The result is always null; the outcome is carried by finished and apkFile instead.
	return null;
    }

    protected final Void runInBackground() {
	return downloadApk();
    }

    public final void setListener(PayStartTask.Listener listener) {
	this.listener = listener;
    }

    protected final void onResult(Void result) {
	super.onResult(result);
	if (this.finished) {
	    Intent intent = new Intent();

	    intent.setAction("android.intent.action.VIEW");
	    intent.setDataAndType(Uri.fromFile(this.apkFile),
		    "application/vnd.android.package-archive");
	    this.mActivity.startActivity(intent);
	} else {
	    MessageDialog messageDialog = new MessageDialog(this.mActivity);
	    StringResources.init(this.mActivity);
	    messageDialog.setMessage(StringResources.getString("pay_download_fail", new Object[0])).setSingleButton()
		    .setOnConfirmListener(new DownloadCancelListener(this)).show();
	}
    }
}
