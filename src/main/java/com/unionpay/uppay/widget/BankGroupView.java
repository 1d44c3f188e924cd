package com.unionpay.uppay.widget;

import android.content.Context;
import android.widget.LinearLayout;

import com.unionpay.uppay.g.TextCellView;
import com.unionpay.uppay.util.ResourceIds;

/** A card kind (debit, credit, prepaid) and the banks that support it. */
public final class BankGroupView extends LinearLayout {
	public BankGroupView(Context context, String label, String[] banks) {
		super(context);
		setOrientation(VERTICAL);
		addView(new TextCellView(context, ResourceIds.textSizeTitle, ResourceIds.titleTextColor, label));
		if (banks != null) {
			for (String bank : banks) {
				addView(new TextCellView(context, ResourceIds.textSizeNormal, ResourceIds.cellTextColor, bank));
			}
		}
	}
}
