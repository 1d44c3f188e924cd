package com.nornetia.gameplus.upgrade;

/**
 * 升级过程回调。onUpgradeInfoResult 的 result：0 无需更新，1 强制更新，2 可选更新，
 * 3 升级接口错误，4 网络错误，5 JSON 错误，6 应用信息错误，7 SD 卡不可用。
 */
public interface UpgradeCallback {
	void onDownloadCancel();

	void onDownloadChange(int progress, int total);

	void onDownloadFinish(boolean result, String desc);

	void onDownloadStart();

	void onError(String error);

	void onMD5CheckFinish(boolean result, String desc);

	void onMD5CheckStart();

	void onUpgradeInfoResult(int result, String msg);
}
