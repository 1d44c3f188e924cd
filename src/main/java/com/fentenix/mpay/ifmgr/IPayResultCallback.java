package com.fentenix.mpay.ifmgr;

/**
 * 支付结果回调: 1001 支付成功, 1003 用户取消, 其它为失败
 */
public interface IPayResultCallback {
	void onPayResult(int resultCode, String signValue, String resultInfo);
}
