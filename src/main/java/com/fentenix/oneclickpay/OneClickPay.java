package com.fentenix.oneclickpay;

import android.app.Activity;
import android.content.Intent;

import com.fentenix.fastpay.config.Config2;
import com.fentenix.fastpay.protocol.request.CommandRequest;
import com.fentenix.fastpay.protocol.response.CommandResponse;
import com.fentenix.fastpay.protocol.response.GetItemsMessageResponse;
import com.fentenix.fastpay.protocol.response.GetOrderMessageResponse;
import com.fentenix.fastpay.protocol.response.SessionResponse;
import com.fentenix.fastpay.task.callback.TaskCallback;
import com.fentenix.fastpay.task.signed.CommandRequestSender;
import com.fentenix.fastpay.task.signed.SessionRequestSender;

/**
 * 一键支付入口：建立会话，取支付要素和订单，再打开卡信息确认页 YPUnbindCardActivity
 */
public class OneClickPay {
	private static OneClickPayListener listener;

	public static void pay(final Activity activity, final String orderId,
			OneClickPayListener payListener) {
		listener = payListener;
		Config2.sessionKey = "";
		SessionRequestSender.send(activity, Config2.getServerUrl() + "session",
				new CommandRequest("session", orderId), new Step() {
					@Override
					public void onSuccess(Object result) {
						Config2.sessionKey = ((SessionResponse) result).sessionKey;
						getItems(activity, orderId);
					}
				});
	}

	private static void getItems(final Activity activity, final String orderId) {
		CommandRequestSender.send(activity, Config2.getServerUrl() + "items",
				new CommandRequest("items", orderId), new Step() {
					@Override
					public void onSuccess(Object result) {
						GetItemsMessageResponse items = new GetItemsMessageResponse();
						items.parse(((CommandResponse) result).json);
						getOrder(activity, orderId, items);
					}
				});
	}

	private static void getOrder(final Activity activity, String orderId,
			final GetItemsMessageResponse items) {
		CommandRequestSender.send(activity, Config2.getServerUrl() + "order",
				new CommandRequest("order", orderId), new Step() {
					@Override
					public void onSuccess(Object result) {
						GetOrderMessageResponse order = new GetOrderMessageResponse();
						order.parse(((CommandResponse) result).json);
						Intent intent = new Intent(activity, YPUnbindCardActivity.class);
						intent.putExtra("CARD_NO", items.cardNo);
						intent.putExtra("GetItemsMessageResponse", items);
						intent.putExtra("GetOrderMessageResponse", order);
						activity.startActivity(intent);
					}
				});
	}

	/** 结果只交给调用方一次 */
	private static OneClickPayListener takeListener() {
		OneClickPayListener l = listener;
		listener = null;
		return l;
	}

	static void notifySuccess() {
		OneClickPayListener l = takeListener();
		if (l != null) {
			l.onSuccess();
		}
	}

	static void notifyFailure(int code, String message) {
		OneClickPayListener l = takeListener();
		if (l != null) {
			l.onFailure(code, message);
		}
	}

	static void notifyCancel() {
		OneClickPayListener l = takeListener();
		if (l != null) {
			l.onCancel();
		}
	}

	/** 每一步出错都以 onFailure 结束支付 */
	private abstract static class Step implements TaskCallback {
		@Override
		public void onError(int code, String message) {
			notifyFailure(code, message);
		}
	}
}
