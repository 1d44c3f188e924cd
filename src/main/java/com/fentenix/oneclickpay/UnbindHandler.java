package com.fentenix.oneclickpay;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 处理支付进度与结果：结果交给 OneClickPayListener 并关闭页面
 */
final class UnbindHandler extends Handler {
	private final YPUnbindCardActivity activity;

	UnbindHandler(YPUnbindCardActivity activity, byte unused) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case CardPayController.MSG_START:
			activity.showDialog(3);
			break;
		case CardPayController.MSG_SUCCESS:
			activity.removeDialog(3);
			OneClickPay.notifySuccess();
			activity.finish();
			break;
		case CardPayController.MSG_FAILURE:
			activity.removeDialog(3);
			OneClickPay.notifyFailure(msg.arg1, (String) msg.obj);
			activity.finish();
			break;
		default:
			break;
		}
	}
}
