package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.charge;

import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogClickListener;
import com.fentenix.pay.mobile.iapppaysecservice.utils.NetworkUtils;

/** 无网络: 打开网络设置 */
class AGameCardChargeHandler$11 extends DialogClickListener {
	final AGameCardChargeHandler handler;

	AGameCardChargeHandler$11(AGameCardChargeHandler handler) {
		this.handler = handler;
	}

	public void onDlgClick(View v) {
		NetworkUtils.showNetworkSettings(handler.getActivity().mActivity);
	}
}
