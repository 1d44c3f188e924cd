/*
 * Fetches the credit, debit and prepaid bank lists from the pay bridge into the shared app state,
 * then shows a new BankSelectView, which reads those lists to build its groups. The fetch is
 * skipped while view cache key 20006 holds a view. A null list from the bridge leaves the earlier
 * list in place. A failed result shows an error instead of the page.
 */
package com.unionpay.uppay.task;

import android.content.Context;

import com.unionpay.uppay.PayActivity;
import com.unionpay.uppay.util.AppStateStore;
import com.unionpay.uppay.util.ViewCache;
import com.unionpay.uppay.view.BankSelectView;

import java.util.Arrays;

public final class BankListTask extends PayAsyncTask {

	public BankListTask(Context activity) {
		super(activity);
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		TaskParams ret = ((TaskParams[]) params)[0];

		ViewCache vc = AppStateStore.get(context).viewCache;
		BankSelectView bankview = (BankSelectView) vc.get(20006);
		if (bankview == null) { // load the bank lists only while no bank view is cached
			String[] list = appState.payBridge.getCreditCardBankList();
			if (list != null) {
				// Arrays.asList wraps the returned array as a fixed-size list backed by it.
				appState.creditBanks = Arrays.asList(list);
			}
			list = appState.payBridge.getDebitCardBankList();
			if (list != null) {
				appState.debitBanks = Arrays.asList(list);
			}
			list = appState.payBridge.getPrepaidCardBankList();
			if (list != null) {
				appState.prepaidBanks = Arrays.asList(list);
			}
		}
		// The incoming params object is returned unchanged, so onPostExecute sees whatever failure
		// state it already carried.
		return ret;
	}

	@Override
	protected final void onPostExecute(Object o) {
		TaskParams result = (TaskParams) o;
		dismissProgress();
		if (result.isFailed()) {
			showError(result);
		} else {
			PayActivity act = (PayActivity) context;
			BankSelectView bankview = new BankSelectView(act);
			act.setContentView(bankview);
		}
		super.onPostExecute(result);
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}
}
