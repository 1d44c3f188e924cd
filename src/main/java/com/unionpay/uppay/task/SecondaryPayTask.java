package com.unionpay.uppay.task;

import android.content.Context;

import com.unionpay.uppay.PayActivity;
import com.unionpay.uppay.view.CardFormView;

/** Pay without a bound card: the new-card form, emptied. */
public final class SecondaryPayTask extends PayAsyncTask {

	public SecondaryPayTask(Context context) {
		super(context);
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return ((TaskParams[]) params)[0];
	}

	@Override
	protected final void onPostExecute(Object o) {
		appState.currentCard = null;
		CardFormView form = (CardFormView) appState.viewFactory.createView(20008);
		form.resetFields();
		((PayActivity) context).setContentView(form);
	}
}
