package com.fentenix.pay.report;

import android.util.Log;

/**
 * 交易统计：把每次收银的交易信息写入日志（调用方传入收银台 PayActivity）
 */
public final class TransactionReporter {

	public static synchronized void init(Object cashier) {
	}

	public static synchronized void report(Object cashier, TransactionInfo info) {
		Log.i("TransactionReporter", "trans " + info.transSeq + " wares " + info.waresId + " point " + info.chargePoint
				+ " result " + info.resultFlag + " payType " + info.payType + " price " + info.finalPrice);
	}
}
