// Stand-in for the China Mobile MM billing SDK (outside code): initialises, and every order ends unpaid.
package mm.purchasesdk;

import android.content.Context;

public class Purchase {
	public static final int INIT_OK = 100;
	public static final int ORDER_UNPAID = 401;
	private static final Purchase INSTANCE = new Purchase();

	public static Purchase getInstance() {
		return INSTANCE;
	}

	public void setAppInfo(String appId, String appKey) {
	}

	public void init(Context context, OnPurchaseListener listener) {
		listener.onInitFinish(INIT_OK);
	}

	/** 没有计费通道：订单不成交 */
	public String order(Context context, String payCode, int count, String orderId, boolean needInput, OnPurchaseListener listener) {
		listener.onBillingFinish(ORDER_UNPAID, null);
		return orderId;
	}
}
