package com.fentenix.pay.mobile.iapppaysecservice.payplugin.huajian;

import android.view.ViewGroup;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.net.PayRequester;
import com.fentenix.pay.mobile.iapppaysecservice.payment.PayCallback2;
import com.fentenix.pay.mobile.protocol.model.ChargeType;
import com.fentenix.pay.mobile.protocol.request.ChargeRequest;
import com.fentenix.pay.mobile.response.PayResult;

/**
 * 话费充值 (华简联通/电信, WiPay, 账单): 向服务端下充值单, 得到充值交易号后交给 onAfterHandler 查询结果
 */
public abstract class HuajianChargeTask {

	protected PayActivity mAct;
	protected ChargeType mCarrier;
	private final int payAmount;
	private final String plainData;

	public HuajianChargeTask(PayActivity act, ViewGroup view, ChargeType carrier, int transMode, int payAmount,
			String plainData) {
		mAct = act;
		mCarrier = carrier;
		this.payAmount = payAmount;
		this.plainData = plainData;
	}

	public void execute() {
		ChargeRequest request = new ChargeRequest();
		request.payType = mCarrier.getPayType();
		request.amount = payAmount;
		request.price = payAmount;
		request.cardType = plainData;
		new PayRequester().charge(mAct, request, new PayCallback2() {
			@Override
			public void PCallBack(Object response) {
				onAfterHandler(((PayResult) response).transId, null);
			}
		});
	}

	/**
	 * @param state 充值交易号
	 * @param chargeSnFromYeepay 渠道流水号 (没有时为 null)
	 */
	public abstract void onAfterHandler(String state, String chargeSnFromYeepay);
}
