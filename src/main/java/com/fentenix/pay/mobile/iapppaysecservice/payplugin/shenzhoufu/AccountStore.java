package com.fentenix.pay.mobile.iapppaysecservice.payplugin.shenzhoufu;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.activity.handler.BaseHandler;
import com.fentenix.pay.mobile.iapppaysecservice.activity.tab.BaseTab;
import com.fentenix.pay.mobile.iapppaysecservice.adapter.DenoGridAdapter;
import com.fentenix.pay.mobile.iapppaysecservice.net.PayRequester;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.PayConfigHelper;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.paylayout.CardPayView;
import com.fentenix.pay.mobile.iapppaysecservice.utils.AmountFormatter;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtils;
import com.fentenix.pay.mobile.protocol.request.ChargeRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 神州付 (充值卡) 支付: 选择面额, 输入卡号与密码; 面额大于价格时余额充入钱包
 */
public class AccountStore extends BaseHandler {

	/** 本次卡支付的订单 */
	static final class CardOrder {
		int cardAmount;
		int price;
		String cardNo;
		String cardPassword;
		String cardType;
		String cardTypeName;
	}

	/** 卡类型: 配置键与名称 */
	static final String[][] CARD_TYPES = { { "shenzhoufu_pay_szx", "SZX", "神州行" },
			{ "shenzhoufu_pay_unicom", "UNICOM", "联通卡" }, { "shenzhoufu_pay_telecom", "TELECOM", "电信卡" } };

	final CardOrder cardOrder = new CardOrder();
	int chargeAmount;
	int selectedIndex = -1;
	boolean canCharge;
	String cardType;
	String cardTypeName;
	List denominations = new ArrayList();
	GridView denominationGrid;
	EditText cardNoInput;
	EditText cardPasswordInput;
	private TextView tipTV;

	public AccountStore(BaseTab baseTab, String title, int price, boolean canCharge) {
		super(baseTab, title, CardPayView.createCardPayView(baseTab.mAct.mActivity));
		cardOrder.price = price;
		this.canCharge = canCharge;
	}

	@Override
	protected void initView(View view) {
		PayConfigHelper config = PayConfigHelper.getInstance(getActivity().mActivity);
		for (String[] type : CARD_TYPES) {
			ArrayList list = config.getShenzhoufuPriceList(type[0]);
			if (list != null && !list.isEmpty()) {
				cardType = type[1];
				cardTypeName = type[2];
				denominations = list;
				break;
			}
		}
		tipTV = (TextView) view.findViewById(ResourceUtils.getId("pay_tip"));
		tipTV.setText(cardTypeName == null ? "" : cardTypeName + " "
				+ AmountFormatter.format(cardOrder.price, "元"));
		denominationGrid = (GridView) view.findViewById(ResourceUtils.getId("deno_grid"));
		denominationGrid.setAdapter(new DenoGridAdapter(getActivity(), denominations));
		denominationGrid.setOnItemClickListener(new CardDenomClickListener(this));
		cardNoInput = (EditText) view.findViewById(ResourceUtils.getId("card_num")).findViewById(
				ResourceUtils.getId("et"));
		cardPasswordInput = (EditText) view.findViewById(ResourceUtils.getId("card_pwd"))
				.findViewById(ResourceUtils.getId("et"));
		((TextView) view.findViewById(ResourceUtils.getId("card_num")).findViewById(ResourceUtils.getId("tv")))
				.setText(ResourceUtils.getLabel("pay_szf_card_input_label"));
		((TextView) view.findViewById(ResourceUtils.getId("card_pwd")).findViewById(ResourceUtils.getId("tv")))
				.setText(ResourceUtils.getLabel("pay_szf_pwd_input_label"));
		for (int i = 0; i < denominations.size(); i++) {
			if (Integer.parseInt(String.valueOf(denominations.get(i))) >= cardOrder.price) {
				selectedIndex = i;
				break;
			}
		}
		view.findViewById(ResourceUtils.getId("pay_btn")).setOnClickListener(new CardSubmitListener(this));
	}

	/** 选中面额 (分) */
	void onDenominationSelected(int index) {
		cardOrder.cardAmount = Integer.parseInt(String.valueOf(denominations.get(index)));
	}

	/** 面额不得小于价格 */
	boolean checkDenomination(int amount) {
		if (amount < cardOrder.price) {
			android.widget.Toast.makeText(getActivity().mActivity,
					ResourceUtils.getString("pay_deno_less_than_price"), android.widget.Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	/** 提交卡支付 */
	void startPay() {
		if (cardOrder.cardAmount == 0) {
			cardOrder.cardAmount = cardOrder.price;
		}
		ChargeRequest request = new ChargeRequest();
		request.payType = 2;
		request.transId = getActivity().getmPricingMessageResponse().getTransId();
		request.price = cardOrder.price;
		request.amount = cardOrder.cardAmount;
		request.cardAmount = cardOrder.cardAmount;
		request.cardNo = cardOrder.cardNo;
		request.cardPwd = cardOrder.cardPassword;
		request.cardType = cardOrder.cardType;
		new PayRequester().charge(getActivity(), request, new CardPayCallback(this));
	}
}
