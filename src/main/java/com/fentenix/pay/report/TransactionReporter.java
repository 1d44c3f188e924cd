package com.fentenix.pay.report;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易统计：记下每次收银的交易信息并写入日志（调用方传入收银台 PayActivity）
 */
public final class TransactionReporter {

	private static final List<TransactionInfo> reported = new ArrayList<TransactionInfo>();

	public static synchronized void init(Object cashier) {
		reported.clear();
	}

	public static synchronized void report(Object cashier, TransactionInfo info) {
		reported.add(info);
		Log.i("TransactionReporter", "trans " + info.transSeq + " wares " + info.waresId + " point " + info.chargePoint
				+ " result " + info.resultFlag + " payType " + info.payType + " price " + info.finalPrice);
	}

	public static synchronized List<TransactionInfo> reported() {
		return new ArrayList<TransactionInfo>(reported);
	}
}
