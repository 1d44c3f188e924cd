package com.unionpay.uppay.view;

import android.content.Context;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.unionpay.uppay.PayActivity;
import com.unionpay.uppay.model.AppState;
import com.unionpay.uppay.util.AppStateStore;

/** A page of the plug-in: its context and the payment state. */
public abstract class BaseFormLayout extends RelativeLayout {
	protected Context context;
	protected AppState appState;

	public BaseFormLayout(Context context) {
		super(context);
		this.context = context;
		this.appState = AppStateStore.get(context);
	}

	/** Lets the focus move between the page's two buttons (keypad / D-pad). */
	final void linkFocus(Button first, Button second) {
		if (first.getId() == NO_ID) {
			first.setId(generateViewId());
		}
		if (second.getId() == NO_ID) {
			second.setId(generateViewId());
		}
		first.setNextFocusLeftId(second.getId());
		first.setNextFocusRightId(second.getId());
		second.setNextFocusLeftId(first.getId());
		second.setNextFocusRightId(first.getId());
	}

	/** Leaves the plug-in with the payment's result. */
	final void next() {
		((PayActivity) getContext()).finishWithResult(appState.payResult);
	}
}
