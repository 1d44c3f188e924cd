package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.charge;

/**
 * 充值请求成功后的回调（net.PayRequester.sendCharge）：id 为 RetCode，object 为响应 Body 的 JSON 串
 */
public interface IHttpCallBack {
	void onIHttpRequestSuccess(int id, Object object);
}
