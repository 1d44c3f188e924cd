// Stand-in for the China Unicom (Wo) pay SDK (outside code): every payment ends with flag 2 (failed, unpaid).
package com.unicom.dcLoader;

import android.content.Context;

public class Utils {
	public static final int PAY_FAILED = 2;
	private static final Utils INSTANCE = new Utils();

	public interface UnipayPayResultListener {
		void PayResult(String payCode, int flag, int flag2, String error);
	}

	public enum VacMode {
		single, sub
	}

	public static Utils getInstances() {
		return INSTANCE;
	}

	public void init(Context context, String appId, String cpCode, String cpId, String company, String phone, String game,
			UnipayPayResultListener listener) {
	}

	public void setBaseInfo(Context context, boolean smsPay, boolean customPay, String url) {
	}

	public void pay(Context context, String vacCode, String customCode, String props, String money, String orderId, String uid,
			VacMode mode, UnipayPayResultListener listener) {
		listener.PayResult(vacCode, PAY_FAILED, 0, "unpaid");
	}
}
