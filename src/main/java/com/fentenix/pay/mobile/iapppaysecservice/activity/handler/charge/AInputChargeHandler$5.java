package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.charge;

import android.view.View;
import android.widget.Toast;

import com.fentenix.pay.mobile.iapppaysecservice.activity.ICallBack;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay.AlipayParams;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.hanxin.HanXinHandler;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.hanxin2.HanxinBaseHandler;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.launch.PayLauncher;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.mo9.Mo9BaseHandler;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.nowpay.NowPayHandler;
import com.fentenix.pay.mobile.iapppaysecservice.utils.NetworkUtils;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtils;

/** 充值按钮: 按充值方式交给对应的渠道, 到账后回到首屏 */
class AInputChargeHandler$5 implements View.OnClickListener {
	final AInputChargeHandler handler;

	AInputChargeHandler$5(AInputChargeHandler handler) {
		this.handler = handler;
	}

	public void onClick(View v) {
		final PayActivity act = handler.getActivity();
		if (handler.isInputDeno && !handler.isAliAmountLegal(handler.inputET)) {
			return;
		}
		if (!NetworkUtils.checkNetwork(act.mActivity)) {
			return;
		}
		int amount = handler.tempAliAmount;
		handler.finalPrice = AUserChargeHandler.getChargeFinalPrice(amount, AUserChargeHandler.FEE_RATE);
		String desc = ResourceUtils.getString("pay_v_name");
		ICallBack charged = new ICallBack() {
			@Override
			public void onCallBack() {
				handler.mBaseTab.back2Top();
			}
		};
		act.callBack = charged;
		switch (handler.methodType) {
		case AInputChargeHandler.ALIPAY_CHARGE:
			new AInputChargeHandler$5$1(this, act, new AlipayParams(), true, handler.finalPrice, null, null).start();
			break;
		case AInputChargeHandler.YINLIAN_CHARGE:
			new HanxinBaseHandler(act, desc, null, null, amount, handler.finalPrice) {
				@Override
				public void onAfterHandler(String str, String str2) {
				}
			}.handler();
			break;
		case AInputChargeHandler.PAYFAST_CHARGE:
			new HanXinHandler(act, desc, null, null, amount, handler.finalPrice) {
				@Override
				public void onAfterHandler(String errcode, String errmsg) {
				}
			}.handler();
			break;
		case AInputChargeHandler.UMPAY_CHARGE:
			act.umPayChargeCallBack = charged;
			new PayLauncher(act, desc, null, null, amount, handler.finalPrice).handler();
			break;
		case AInputChargeHandler.MO9_CHARGE:
			new Mo9BaseHandler(act, desc, null, null, amount, handler.finalPrice) {
				@Override
				public void onAfterHandler(String str, String str2) {
				}
			}.handler();
			break;
		case AInputChargeHandler.NOW_CHARGE:
			act.isNowpay = false;
			new NowPayHandler(act, desc, null, null, amount, handler.finalPrice) {
			}.handler();
			break;
		default:
			Toast.makeText(act.mActivity, ResourceUtils.getString("pay_charge_not_support"), Toast.LENGTH_SHORT)
					.show();
			break;
		}
	}
}
