package com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay;

import android.os.Message;

import com.alipay.stub.AlipayClient;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.core.PayConstants;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.PayConfigHelper;

/**
 * 支付宝支付/充值: 用商户配置和订单信息拼出订单交给支付宝客户端; 结果串经 PayActivity.onHandler (what 2) 解析.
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
		PayConfigHelper config = PayConfigHelper.getInstance(mAct.mActivity);
		PayConfigHelper.AliPayConfig ali = config.getAliPayConfig();
		String order = "partner=\"" + ali.partner + "\"&seller=\"" + ali.seller + "\"&trans_id=\"" + transId
				+ "\"&amount=\"" + amount + "\"&extra=\"" + extra + "\"&notify_url=\"" + config.getAliPayCallback() + "\"";
		String result = AlipayClient.pay(order);
		Message msg = mAct.mHandler.obtainMessage(2, result);
		mAct.mHandler.sendMessage(msg);
		onAfterHandler(transId, new AlipayResultChecker(result, mAct.mActivity).resultStatus);
	}

	public abstract void onAfterHandler(String transId, String responseCode);
}
