package com.fentenix.pay.mobile.iapppaysecservice.listener;

import com.fentenix.pay.mobile.response.BaseResponse;

/**
 * 网络请求回调（也是 task.AccountStore：ProgressTask 实现它）
 */
public interface RequestListener {

	void onPreExecute();

	/** 请求结束（成功、失败、无网络都回调） */
	void onPostExeute(BaseResponse response);
}
