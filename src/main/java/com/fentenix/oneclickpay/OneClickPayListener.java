package com.fentenix.oneclickpay;

/**
 * 一键支付结果回调
 */
public interface OneClickPayListener {
	void onSuccess();

	void onFailure(int iErrCode, String szErrMsg);

	void onCancel();
}
