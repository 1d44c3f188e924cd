package com.fentenix.fastpay.task.callback;

/**
 * 请求任务结果回调
 */
public interface TaskCallback {
	void onError(int code, String message);

	void onSuccess(Object result);
}
