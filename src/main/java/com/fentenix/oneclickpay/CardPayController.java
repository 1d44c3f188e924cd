package com.fentenix.oneclickpay;

import android.os.Handler;

import com.fentenix.fastpay.config.Config2;
import com.fentenix.fastpay.protocol.data.PayParam;
import com.fentenix.fastpay.protocol.request.PayRequest2;
import com.fentenix.fastpay.protocol.response.GetItemsMessageResponse;
import com.fentenix.fastpay.protocol.response.GetOrderMessageResponse;
import com.fentenix.fastpay.task.callback.TaskCallback;
import com.fentenix.fastpay.task.card.info.CardInfo;
import com.fentenix.fastpay.task.signed.DataRequestSender;

import java.util.ArrayList;

/**
 * 提交支付参数，把进度和结果以消息交给 UnbindHandler
 */
class CardPayController {
	static final int MSG_START = 1;
	static final int MSG_SUCCESS = 2;
	static final int MSG_FAILURE = 3;

	private final YPUnbindCardActivity activity;
	private final Handler handler;

	String cardNo;
	GetItemsMessageResponse itemsResponse;
	GetOrderMessageResponse orderResponse;
	CardInfo cardInfo;
	String[] requiredFields;

	CardPayController(YPUnbindCardActivity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	void submit(ArrayList<PayParam> params) {
		handler.sendEmptyMessage(MSG_START);
		PayRequest2 request = new PayRequest2();
		request.orderId = orderResponse.orderId;
		request.params = params;
		DataRequestSender.send(activity, Config2.getServerUrl() + "pay", request,
				new TaskCallback() {
					@Override
					public void onError(int code, String message) {
						handler.obtainMessage(MSG_FAILURE, code, 0, message).sendToTarget();
					}

					@Override
					public void onSuccess(Object result) {
						handler.sendEmptyMessage(MSG_SUCCESS);
					}
				});
	}
}
