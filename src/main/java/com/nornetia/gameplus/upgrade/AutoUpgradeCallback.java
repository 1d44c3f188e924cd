package com.nornetia.gameplus.upgrade;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/** 自动升级界面：有更新时询问（强制更新不能跳过），确认后下载并显示进度。 */
public class AutoUpgradeCallback implements UpgradeCallback {
	private final Context context;
	private final UpgradeUtility utility;
	private final int networkState;
	private ProgressDialog progress;

	public AutoUpgradeCallback(Context context, UpgradeUtility utility, int networkState) {
		this.context = context;
		this.utility = utility;
		this.networkState = networkState;
	}

	@Override
	public void onUpgradeInfoResult(int result, String msg) {
		if (result != 1 && result != 2) return;
		AlertDialog.Builder b = new AlertDialog.Builder(context).setTitle("升级提示")
				.setMessage("发现新版本 " + utility.getUpdateRet().getLastVersion() + (networkState == 1 ? "" : "（非WIFI网络）") + "，是否更新？")
				.setCancelable(false)
				.setPositiveButton("更新", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface d, int w) {
						utility.startUpdate(AutoUpgradeCallback.this);
					}
				});
		if (result == 2) b.setNegativeButton("以后再说", null);
		b.show();
	}

	@Override
	public void onDownloadStart() {
		progress = new ProgressDialog(context);
		progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progress.setMessage("正在下载更新...");
		progress.setCancelable(false);
		progress.show();
	}

	@Override
	public void onDownloadChange(int current, int total) {
		if (progress != null) {
			progress.setMax(total);
			progress.setProgress(current);
		}
	}

	@Override
	public void onDownloadFinish(boolean result, String desc) {
		if (progress != null) progress.dismiss();
		if (!result) onError(desc);
	}

	@Override
	public void onDownloadCancel() {
		if (progress != null) progress.dismiss();
	}

	@Override
	public void onMD5CheckStart() {
	}

	@Override
	public void onMD5CheckFinish(boolean result, String desc) {
		if (!result) onError(desc);
	}

	@Override
	public void onError(String error) {
		new AlertDialog.Builder(context).setMessage(error).setPositiveButton(android.R.string.ok, null).show();
	}
}
