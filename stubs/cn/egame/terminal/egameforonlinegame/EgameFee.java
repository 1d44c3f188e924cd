// Stand-in for the China Telecom egame (Aiyouxi) billing SDK (outside code): every payment fails unpaid.
package cn.egame.terminal.egameforonlinegame;

import android.app.Activity;

public class EgameFee {
	/** 不是电信用户 */
	public static final int NOT_TELECOM = -104;

	public static void pay(Activity act, int money, String orderId, EgameFeeResultListener listener) {
		listener.egameFeeFailed(NOT_TELECOM);
	}

	public static void payBySms(Activity act, int money, String orderId, boolean otherPay, EgameFeeResultListener listener) {
		listener.egameFeeFailed(NOT_TELECOM);
	}
}
