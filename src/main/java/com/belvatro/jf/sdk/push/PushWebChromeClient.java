/*
 * Handles script dialogs and window closing for PushActivity's WebView: alerts become toasts,
 * confirms become a native dialog, and window.close finishes the activity, running its delete
 * logic.
 */
package com.belvatro.jf.sdk.push;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.belvatro.jf.sdk.share.util.ToastUtil;

class PushWebChromeClient extends WebChromeClient {
	final PushActivity activity;

	PushWebChromeClient(PushActivity pushActivity) {
		this.activity = pushActivity;
	}

	@Override
	public void onCloseWindow(WebView window) {
		activity.finish();
	}

	@Override
	public boolean onJsAlert(WebView view, final String url,
			final String message, final JsResult result) {
		if (message != null) {
			ToastUtil.showMessage(activity, message);
		}
		// Cancelling resolves the alert so the page continues, and returning true stops the
		// WebView from showing its own dialog.
		result.cancel();
		return true;
	}

	@Override
	public boolean onJsConfirm(WebView view, final String url,
			final String message, final JsResult result) {
		// Each exit resolves the JsResult once: the positive button confirms, while the neutral
		// button and back or outside cancel both cancel, so the page is never left waiting.
		AlertDialog.Builder dlg = new AlertDialog.Builder(view.getContext());
		dlg.setTitle("请确认").setMessage(message)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						result.confirm();
					}
				}).setNeutralButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						result.cancel();
					}
				});
		dlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				result.cancel();
			}
		});
		dlg.show();
		return true;
	}
}
