/*
 * Checks the stored phone number and SMS code with the pay bridge, then shows the form for
 * appState.currentCard's type. Debit and prepaid cards get the password view (cache key 20001);
 * credit cards get the card input view (key 20007). Each is created and cached on first use. A -1
 * reply marks the task failed and an error is shown. Unlike the card lookup task, it leaves stored
 * payment fields and the credit form's inputs as they are.
 */
package com.unionpay.uppay.task;

import android.app.Activity;
import android.content.Context;

import com.unionpay.uppay.util.ResourceIds;
import com.unionpay.uppay.view.BaseFormLayout;
import com.unionpay.uppay.view.CardInputView;
import com.unionpay.uppay.view.PwdInputView;

public final class SmsVerifyTask extends PayAsyncTask {

	public SmsVerifyTask(Context activity) {
		super(activity);
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		TaskParams ret = ((TaskParams[]) params)[0];

		int phoneCodeSent = appState.payBridge.verifySmsCode(
				appState.payInfo.getPhoneNumber(), appState.payInfo.getSmsCode());
		if (phoneCodeSent == -1) {
			markFailed(ret, true);
		}
		return ret;
	}

	@Override
	protected final void onPostExecute(Object o) {
		TaskParams result = (TaskParams) o;
		dismissProgress();
		if (result.isFailed()) {
			showError(result);
		} else {
			// currentCard must already be set by a prior card lookup, or this dereference throws.
			String card_type = appState.currentCard.getType();
			BaseFormLayout view = null;
			if ("DebitCard".equalsIgnoreCase(card_type)
					|| "PrepaidCard".equalsIgnoreCase(card_type)) {
				PwdInputView pwd = (PwdInputView) appState.viewCache
						.get(20001);
				if (pwd == null) {
					pwd = new PwdInputView(context);
					appState.viewCache.put(20001, pwd);
				}
				pwd.resetCardDetail();
				pwd.setCardMode(true);
				view = pwd;
			} else if ("CreditCard".equals(card_type)) {
				CardInputView card = (CardInputView) appState.viewCache
						.get(20007);
				if (card == null) {
					card = new CardInputView(context);
					appState.viewCache.put(20007, card);
				}
				card.refreshCardTypeList();
				view = card;
			}
			((Activity) context).setContentView(view);
		}
	}

	@Override
	protected final void onPreExecute() {
		showProgress(ResourceIds.loadingText);
		super.onPreExecute();
	}

}
