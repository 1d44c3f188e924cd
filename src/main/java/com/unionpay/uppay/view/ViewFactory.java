package com.unionpay.uppay.view;

import android.app.Activity;
import android.view.View;

import com.unionpay.uppay.PayActivity;
import com.unionpay.uppay.model.AppState;

/** Builds a page by its id, or hands back the one already built. */
public final class ViewFactory {
	private final Activity activity;
	private final AppState appState;

	public ViewFactory(Activity activity, AppState appState) {
		this.activity = activity;
		this.appState = appState;
	}

	public View createView(int id) {
		View view = appState.viewCache.get(id);
		if (view != null) {
			return view;
		}
		switch (id) {
		case 20001: view = new PwdInputView(activity); break;
		case 20004: view = new PaymentDetailView(activity); break;
		case 20005: view = new BindCardView(activity); break;
		case 20006: view = new BankSelectView(activity); break;
		case 20007: view = new CardInputView(activity); break;
		case 20008: view = new CardFormView(activity, true); break;
		case 20010: view = new SmsVerifyView(activity); break;
		default: throw new IllegalArgumentException("no page " + id);
		}
		appState.viewCache.put(id, view);
		return view;
	}

	/** The card list of a bound account. */
	public View createActivityView(PayActivity payActivity) {
		return new PaymentMethodView(payActivity);
	}
}
