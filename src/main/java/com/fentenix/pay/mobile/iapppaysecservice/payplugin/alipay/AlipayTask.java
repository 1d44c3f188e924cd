package com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay;

import android.os.Message;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.core.PayConstants;

/**
 * 支付宝支付/充值: 记下订单; 结果串经 PayActivity.onHandler (what 2) 解析.
 */
public abstract class AlipayTask {

	protected PayActivity mAct;
	private final boolean isCharge;
	private final int amount;
	private final String transId;
	private final String extra;

	public AlipayTask(PayActivity act, AlipayParams params, boolean isCharge, int amount,
			String transId, String extra) {
		mAct = act;
		this.isCharge = isCharge;
		this.amount = amount;
		this.transId = transId;
		this.extra = extra;
	}

	public void start() {
		PayConstants.isAlipayCharge = isCharge;
		PayConstants.alipayAmount = amount;
		PayConstants.alipayTransId = transId;
		// 本程序不带支付宝客户端的接入库, 订单无法交付: 未支付
		String status = "4000";
		String result = "resultStatus={" + status + "};memo={支付宝客户端不可用};result={}";
		Message msg = mAct.mHandler.obtainMessage(2, result);
		mAct.mHandler.sendMessage(msg);
		onAfterHandler(transId, status);
	}

	public abstract void onAfterHandler(String transId, String responseCode);
}
