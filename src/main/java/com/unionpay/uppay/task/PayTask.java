package com.unionpay.uppay.task;

import android.content.Context;

import com.unionpay.uppay.PayActivity;
import com.unionpay.uppay.model.CardEntry;
import com.unionpay.uppay.view.SmsVerifyView;

/**
 * Pay with a bound card: the card list and then the PIN page, or, when the engine asks for an SMS check,
 * the SMS page for the first card with its reserved phone.
 */
public final class PayTask extends PayAsyncTask {

	public PayTask(Context context) {
		super(context);
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		TaskParams result = ((TaskParams[]) params)[0];
		if (appState.currentCard == null) {
			appState.currentCard = (CardEntry) appState.cards.get(0);
		}
		appState.payInfo.setPhoneNumber(appState.payBridge.getReservedPhone(appState.currentCard.getUniqueId()));
		return result;
	}

	@Override
	protected final void onPostExecute(Object o) {
		PayActivity act = (PayActivity) context;
		appState.viewFactory.createView(20001);
		if (appState.config.showAlternateView) {
			SmsVerifyView sms = (SmsVerifyView) appState.viewFactory.createView(20010);
			sms.refreshText();
			sms.clearCodeInput();
			act.setContentView(sms);
		} else {
			act.setContentView(appState.viewFactory.createActivityView(act));
		}
	}
}
