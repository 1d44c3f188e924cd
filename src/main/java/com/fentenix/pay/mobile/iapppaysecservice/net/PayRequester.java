package com.fentenix.pay.mobile.iapppaysecservice.net;

import android.text.TextUtils;

import com.fentenix.pay.mobile.iapppaysecservice.activity.ICallBack;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.activity.handler.charge.IHttpCallBack;
import com.fentenix.pay.mobile.iapppaysecservice.payment.PayCallback2;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResources;
import com.fentenix.pay.mobile.iapppaysecservice.service.PayRequestManager;
import com.fentenix.pay.mobile.iapppaysecservice.task.ProgressTask;
import com.fentenix.pay.mobile.iapppaysecservice.ui.MessageDialog;
import com.fentenix.pay.mobile.protocol.request.ChargeRequest;
import com.fentenix.pay.mobile.protocol.request.PayRequest2;
import com.fentenix.pay.mobile.protocol.request.PayRequest3;
import com.fentenix.pay.mobile.response.BaseResponse;

/**
 * 下单 / 充值请求（core、request、payment、order 里的 PayRequester 同它）：经 PayRequestManager 发出，
 * RetCode 为 0 时带着解析好的响应回调，否则提示错误。
 */
public class PayRequester {

	/** 卡类充值（ChargeRequest → PayResult） */
	public void charge(PayActivity activity, ChargeRequest request, PayCallback2 callback) {
		PayRequestManager.getInstance().sendAccountRequest(activity, request, new RequestTask(activity, callback));
	}

	/** 充值，回调拿到响应 Body 的 JSON 串 */
	public void sendCharge(PayActivity activity, ChargeRequest request, final IHttpCallBack callback) {
		charge(activity, request, new PayCallback2() {
			@Override
			public void PCallBack(Object response) {
				BaseResponse r = (BaseResponse) response;
				callback.onIHttpRequestSuccess(r.getRetCode(), r.body == null ? null : r.body.toString());
			}
		});
	}

	/** 渠道下单（PayRequest2 → PayResponse） */
	public void request(PayActivity activity, PayRequest2 request, PayCallback2 callback) {
		PayRequestManager.getInstance().sendAccountSessionRequest(activity, request, new RequestTask(activity, callback));
	}

	public void placeOrder(PayActivity activity, PayRequest2 request, PayCallback2 callback) {
		request(activity, request, callback);
	}

	/** 余额支付（PayRequest3 → PayResponse3） */
	public void sendPayRequest(PayActivity activity, PayRequest3 request, final ICallBack callback) {
		PayRequestManager.getInstance().sendAccountDefaultRequest(activity, request,
				new RequestTask(activity, new PayCallback2() {
					@Override
					public void PCallBack(Object response) {
						callback.onCallBack();
					}
				}));
	}

	private static final class RequestTask extends ProgressTask {
		private final PayActivity activity;
		private final PayCallback2 callback;

		RequestTask(PayActivity activity, PayCallback2 callback) {
			super(activity.mActivity, networking(activity));
			this.activity = activity;
			this.callback = callback;
		}

		private static String networking(PayActivity activity) {
			StringResources.init(activity.mActivity);
			return StringResources.getString("pay_networking");
		}

		@Override
		public void onPostExeute(BaseResponse response) {
			super.onPostExeute(response);
			if (response != null && response.getRetCode() == 0) {
				callback.PCallBack(response);
				return;
			}
			String msg = response == null ? null : response.errMsg;
			if (TextUtils.isEmpty(msg)) {
				msg = StringResources.getString("pay_network_unconnent");
			}
			new MessageDialog(activity.mActivity).setMessage(msg).setSingleButton().show();
		}
	}
}
