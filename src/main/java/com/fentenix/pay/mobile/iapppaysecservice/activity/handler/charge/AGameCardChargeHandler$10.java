package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.charge;

import com.fentenix.pay.mobile.iapppaysecservice.activity.ICallBack;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.payment.PayCallback2;
import com.fentenix.pay.mobile.iapppaysecservice.query.ChargeResultQuery;
import com.fentenix.pay.mobile.response.PayResult;

/** 点卡充值单已受理: 查询到账后记入余额并回到首屏 */
class AGameCardChargeHandler$10 implements PayCallback2 {
	final AGameCardChargeHandler handler;

	AGameCardChargeHandler$10(AGameCardChargeHandler handler) {
		this.handler = handler;
	}

	public void PCallBack(Object response) {
		final PayActivity act = handler.getActivity();
		final int credited = AUserChargeHandler.getChargeFinalPrice(100 * Integer.parseInt(handler.diankaDeno),
				AUserChargeHandler.FEE_RATE);
		act.cacheCardType = handler.diankaType;
		new ChargeResultQuery(act).query(8, ((PayResult) response).transId, null, new ICallBack() {
			@Override
			public void onCallBack() {
				act.mBalance += credited;
				handler.mBaseTab.back2Top();
			}
		});
	}
}
