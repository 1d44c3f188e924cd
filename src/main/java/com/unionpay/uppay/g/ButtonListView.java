package com.unionpay.uppay.g;

import android.content.Context;
import android.widget.LinearLayout;

import com.unionpay.uppay.util.ResourceIds;

import java.util.List;

/** A titled list of short notes under a page's buttons. */
public final class ButtonListView extends LinearLayout {
	public ButtonListView(Context context, String title, List<String> items) {
		super(context);
		setOrientation(VERTICAL);
		addView(new TextCellView(context, ResourceIds.textSizeNormal, ResourceIds.titleTextColor, title));
		for (String item : items) {
			addView(new TextCellView(context, ResourceIds.noteTextSize, ResourceIds.cellTextColor, item));
		}
	}
}
