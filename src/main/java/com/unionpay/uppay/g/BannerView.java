package com.unionpay.uppay.g;

import android.content.Context;
import android.widget.LinearLayout;

import com.unionpay.uppay.model.AppState;
import com.unionpay.uppay.model.OrderInfo;
import com.unionpay.uppay.util.AppStateStore;
import com.unionpay.uppay.util.CommonUtil;
import com.unionpay.uppay.util.ResourceIds;

/** The summary of the order (merchant and amount) at the top of a page. */
public final class BannerView extends LinearLayout {
	private final TextCellView text;

	public BannerView(Context context, int pageId) {
		super(context);
		text = new TextCellView(context, ResourceIds.textSizeNormal, ResourceIds.cellTextColor, "");
		addView(text);
		update(pageId);
	}

	public void update(int pageId) {
		AppState state = AppStateStore.get(getContext());
		OrderInfo order = state == null ? null : state.order;
		if (order != null) {
			text.setText(order.getMerchantName() + "  " + CommonUtil.formatAmount(order.getAmount())
					+ ResourceIds.currencyUnit);
		}
	}
}
