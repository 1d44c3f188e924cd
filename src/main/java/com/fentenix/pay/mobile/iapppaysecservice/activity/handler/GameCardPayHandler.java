package com.fentenix.pay.mobile.iapppaysecservice.activity.handler;

import com.fentenix.pay.mobile.iapppaysecservice.activity.tab.BaseTab;
import com.fentenix.pay.mobile.iapppaysecservice.net.PayRequester;
import com.fentenix.pay.mobile.iapppaysecservice.payment.PayCallback2;
import com.fentenix.pay.mobile.iapppaysecservice.query.ChargeResultQuery;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResources;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.ui.PayMainLayout;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.fentenix.pay.mobile.protocol.model.ChargeType;
import com.fentenix.pay.mobile.response.PayResult;

/**
 * 点卡 (游戏卡, 支付方式 8) 支付: 卡类型取自配置 dianka_*, 提交后查询支付结果
 */
public class GameCardPayHandler extends CardHandler {

	public GameCardPayHandler(BaseTab baseTab, String title, ChargeType chargeType, int price) {
		super(baseTab, title, chargeType, price, PayMainLayout.buildPayMainLayout(baseTab.mAct.mActivity));
	}

	@Override
	protected void onCreateAmountList() {
		StringResources.init(getActivity().mActivity);
		for (String deno : StringResources.getStringArray("pay_gamecard_deno")) {
			mAmountLst.add(deno);
		}
	}

	@Override
	protected void cardPay(String cardID, String cardPwd, String cardType, String cardDeno) {
		final int cardAmount = Integer.parseInt(cardDeno) * 100;
		com.fentenix.pay.mobile.protocol.request.ChargeRequest request = new com.fentenix.pay.mobile.protocol.request.ChargeRequest();
		request.payType = 8;
		request.transId = getActivity().getmPricingMessageResponse().getTransId();
		request.price = mPrice;
		request.amount = cardAmount;
		request.cardAmount = cardAmount;
		request.cardNo = cardID;
		request.cardPwd = DesProxy.encrypt(cardPwd, getActivity().RANDOM_KEY);
		request.cardType = cardType;
		getActivity().cacheCardType = cardType;
		new PayRequester().charge(getActivity(), request, new PayCallback2() {
			@Override
			public void PCallBack(Object response) {
				new ChargeResultQuery(getActivity()).queryPayResult(8, ((PayResult) response).transId, null,
						cardAmount - mPrice);
			}
		});
	}
}
