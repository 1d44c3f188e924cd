package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.charge;

import com.fentenix.pay.mobile.iapppaysecservice.activity.ICallBack;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;

/** 话费充值到账: 记入余额并回到首屏 */
class APhoneChargeHandler$3$1$1 implements ICallBack {
	final APhoneChargeHandler$3$1 task;

	APhoneChargeHandler$3$1$1(APhoneChargeHandler$3$1 task) {
		this.task = task;
	}

	public void onCallBack() {
		PayActivity act = task.owner.handler.getActivity();
		act.mBalance += act.chargeAmount;
		task.owner.handler.mBaseTab.back2Top();
	}
}
