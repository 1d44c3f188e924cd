/*
 * Looks up the entered card number through the pay bridge, stores the returned card details and
 * bank logo as appState.currentCard, then shows the form for that card type. doInBackground sends
 * the number with the stored phone number and SMS code. A -1 reply marks the task failed. On
 * success onPostExecute takes the password view (cache key 20001) for debit or prepaid cards and
 * the card input view (key 20007) for credit cards, creating and caching each on first use. It
 * also clears the payment fields that belong to the other form.
 */
package com.unionpay.uppay.task;

import android.content.Context;

import com.unionpay.uppay.PayActivity;
import com.unionpay.uppay.model.CardEntry;
import com.unionpay.uppay.util.AppStateStore;
import com.unionpay.uppay.util.ErrorCode;
import com.unionpay.uppay.util.ResourceIds;
import com.unionpay.uppay.util.ViewCache;
import com.unionpay.uppay.view.BaseFormLayout;
import com.unionpay.uppay.view.CardInputView;
import com.unionpay.uppay.view.PwdInputView;

import java.io.FileOutputStream;

public final class CardInfoTask extends PayAsyncTask {

	public CardInfoTask(Context activity) {
		super(activity);
	}

	/**
	 * Reads the type, bank name and logo the bridge holds after requestCardInfo. The logo file
	 * name is characters 2–3 of the number plus its last four, e.g. "6222021234567890" gives "22"
	 * + "7890" + ".dat" = "227890.dat". The number therefore needs at least 4 characters. Write
	 * errors are printed and not rethrown.
	 */
	private CardEntry buildBankInfo(String cardNum) {
		String cardName = appState.payBridge.getCardType();
		String bankName = appState.payBridge.getBankName();
		byte[] bankLogo = appState.payBridge.getBankLogo();

		String logoFile = null;
		if (bankLogo != null) {
			logoFile = cardNum.substring(2, 4)
					+ cardNum.substring(cardNum.length() - 4) + ".dat";
			try {
				FileOutputStream fos = context.openFileOutput(logoFile, Context.MODE_PRIVATE);
				fos.write(bankLogo);
				fos.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		CardEntry cardEntry = new CardEntry(0, bankName, cardNum, cardName,
				logoFile, appState.payBridge.getCardUniqueId());
		return cardEntry;
	}

	@Override
	protected final void handleError(TaskParams result) {
		ViewCache vc = AppStateStore.get(context).viewCache;
		if (result.getErrorCode() == ErrorCode.OPERATION_PAYAMOUNT_LIMITED.code) {
			showLimitError(vc);
		} else {
			super.handleError(result);
		}
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		TaskParams result = ((TaskParams[]) params)[0];
		String cardNum = (String) result.getParam();

		int phoneCodeSent = appState.payBridge.requestCardInfo(cardNum,
				appState.payInfo.getPhoneNumber(), appState.payInfo.getSmsCode());
		// -1 is the only reply treated as failure; any other value counts as success.
		if (phoneCodeSent == -1) {
			markFailed(result, true);
		} else {
			CardEntry bank = buildBankInfo(cardNum);
			if (bank != null) {
				appState.currentCard = bank;
			}
		}
		return result;
	}

	@Override
	protected final void onPostExecute(Object o) {
		TaskParams result = (TaskParams) o;
		dismissProgress();
		if (result.isFailed()) {
			showError(result);
		} else {
			PayActivity act = (PayActivity) context;

			ViewCache vc = AppStateStore.get(context).viewCache;
			String card_type = appState.currentCard.getType();
			BaseFormLayout view = null;
			// "DebitCard" is matched ignoring case but "PrepaidCard" only exactly; a type matching
			// neither branch leaves view null.
			if ("DebitCard".equalsIgnoreCase(card_type)
					|| "PrepaidCard".equals(card_type)) {
				PwdInputView pwd = (PwdInputView) vc.get(20001);
				if (pwd == null) {
					pwd = new PwdInputView(act);
					vc.put(20001, pwd);
				}
				pwd.resetCardDetail();
				pwd.setCardMode(true);
				// CVN and expiry are cleared so values from an earlier credit-card attempt do not
				// travel with a password payment.
				appState.payInfo.setCvn(null);
				appState.payInfo.setExpiry(null);
				view = pwd;
			} else if ("CreditCard".equalsIgnoreCase(card_type)) {
				CardInputView card = (CardInputView) vc.get(20007);
				if (card == null) {
					card = new CardInputView(act);
					vc.put(20007, card);
				}
				card.refreshCardTypeList();
				card.clearInputs();
				// Likewise the password is cleared when switching to the credit-card form, and the
				// reused form's inputs are emptied.
				appState.payInfo.setPassword(null);
				view = card;
			}
			act.setContentView(view);
		}
		super.onPostExecute(result);
	}

	@Override
	protected final void onPreExecute() {
		showProgress(ResourceIds.loadingText);
		super.onPreExecute();
	}
}
