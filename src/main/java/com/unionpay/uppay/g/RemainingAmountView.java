package com.unionpay.uppay.g;

import android.content.Context;

import com.unionpay.uppay.model.OrderInfo;
import com.unionpay.uppay.util.AppStateStore;
import com.unionpay.uppay.util.CommonUtil;
import com.unionpay.uppay.util.ResourceIds;

/** What the merchant may still take from the card today. */
public final class RemainingAmountView extends TextCellView {
	public RemainingAmountView(Context context) {
		super(context, ResourceIds.noteTextSize, ResourceIds.hintColor, "");
		update();
	}

	public void update() {
		OrderInfo order = AppStateStore.get(getContext()).order;
		setText("剩余额度" + ResourceIds.labelSuffix
				+ CommonUtil.formatAmount(order.getMerchantRemainingAmount()) + ResourceIds.currencyUnit);
	}
}
