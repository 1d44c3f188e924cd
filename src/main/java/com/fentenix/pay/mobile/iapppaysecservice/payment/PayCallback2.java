package com.fentenix.pay.mobile.iapppaysecservice.payment;

/**
 * 下单 / 充值成功（RetCode 为 0）后带着解析好的响应回调（order.PayCallback2、net.HttpCallback、net.RequestCallback 同它）
 */
public interface PayCallback2 {
	void PCallBack(Object response);
}
