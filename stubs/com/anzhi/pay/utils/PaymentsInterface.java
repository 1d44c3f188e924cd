// Stand-in for the Anzhi market pay SDK (outside code).
package com.anzhi.pay.utils;

public interface PaymentsInterface {
	void onPaymentsBegin();

	void onPaymentsEnd();

	void onPaymentsFail(int which, String orderId, float price, String msg);

	void onPaymentsSuccess(int which, String orderId, float price);

	void onPaymentsWaiting(int which, String orderId, float price, String msg);
}
