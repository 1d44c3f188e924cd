package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.charge;

import android.view.ViewGroup;

import com.fentenix.pay.mobile.protocol.model.ChargeType;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.query.ChargeResultQuery;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.huajian.HuajianChargeTask;
import com.fentenix.pay.mobile.iapppaysecservice.utils.LogUtil2;
import com.fentenix.pay.mobile.iapppaysecservice.utils.FailInfo;

class APhoneChargeHandler$3$1 extends HuajianChargeTask
{
	final APhoneChargeHandler$3 owner;

	APhoneChargeHandler$3$1(APhoneChargeHandler$3 owner, PayActivity activity, ViewGroup v, ChargeType carrier, int transMode, int payAmount, String plainData)
	{
		super(activity, v, carrier, transMode, payAmount, plainData);
		this.owner =  owner;
	}

	@Override
	public void onAfterHandler(String state, String chargeSnFromYeepay)
	{
		LogUtil2.log("UserChargeHelper", "loadPhoneCharge()", new StringBuilder("huajian charge finish and start query chargeResult").toString());
		String msg = new StringBuilder("charge type: ").append(owner.handler.chargeType.type).toString();
		FailInfo failInfo = null;
		if(4 == owner.handler.chargeType.type){
			failInfo =  owner.handler.getSmsOpt4HuajianUnicom();
		}
		if(5 == owner.handler.chargeType.type){
			failInfo = owner.handler.getSmsOpt4HuajianTelecom();
		}
		new ChargeResultQuery(owner.handler.getActivity()).query(owner.handler.chargeType.type, state, failInfo, new APhoneChargeHandler$3$1$1(this));
	}
}
