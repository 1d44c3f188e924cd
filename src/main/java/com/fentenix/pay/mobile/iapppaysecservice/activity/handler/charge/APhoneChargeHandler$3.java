package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.charge;

import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.payplugin.PayConfigHelper;
import com.fentenix.pay.mobile.iapppaysecservice.utils.NetworkUtils;

/** 话费充值按钮: 按所选面额下充值单 */
class APhoneChargeHandler$3 implements View.OnClickListener {
	final APhoneChargeHandler handler;

	APhoneChargeHandler$3(APhoneChargeHandler handler) {
		this.handler = handler;
	}

	public void onClick(View v) {
		if (!NetworkUtils.checkNetwork(handler.getActivity().mActivity)) {
			return;
		}
		int pos = handler.selectPos < 0 ? 0 : handler.selectPos;
		int price;
		String channel = null;
		if (handler.chargeType.type == 19) {
			PayConfigHelper.WiPayChannel c = (PayConfigHelper.WiPayChannel) handler.wiPayConfigList.get(pos);
			price = Integer.parseInt(c.price);
			channel = c.name;
		} else if (handler.chargeType.type == 20) {
			PayConfigHelper.BillPrice b = (PayConfigHelper.BillPrice) handler.billPayConfigList.get(pos);
			price = Integer.parseInt(b.price);
			channel = b.feeId;
		} else {
			PayConfigHelper.CardChannel c = (PayConfigHelper.CardChannel) handler.huaJianList.get(pos);
			price = Integer.parseInt(c.amount);
			channel = c.channelId;
		}
		handler.getActivity().chargeAmount = price;
		new APhoneChargeHandler$3$1(this, handler.getActivity(), null, handler.chargeType, 0, price, channel)
				.execute();
	}
}
