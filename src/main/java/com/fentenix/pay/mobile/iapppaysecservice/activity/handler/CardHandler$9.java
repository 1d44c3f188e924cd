/*
 * Click handler for the recharge button. It reads the card number, the password and the amount,
 * which is either typed or the chosen grid entry. It checks these in a fixed order and shows a
 * toast for the first failure only. Valid input is copied into the handler. Then the network is
 * checked, and the amount in cents is compared with mPrice. An equal amount calls cardPay
 * directly. A different amount leads either to a confirmation dialog showing the difference or to
 * a refusal toast.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.fentenix.pay.report.EventReporter;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResources;
import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogBuilder;
import com.fentenix.pay.mobile.iapppaysecservice.ui.MessageDialog;
import com.fentenix.pay.mobile.iapppaysecservice.utils.AmountFormatter;
import com.fentenix.pay.mobile.iapppaysecservice.utils.NetworkUtils;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtils;

/**
 * 充值按钮，前先判断充值金额是否合理，是否支持自动充值等
 * 
 */
class CardHandler$9 implements View.OnClickListener {
	final CardHandler handler;

	CardHandler$9(CardHandler cardhandler) {
		super();
		handler = cardhandler;
	}

	public void onClick(View view) {
		NetworkUtils.hideSoftInput(handler.getActivity().mActivity);
		String s = handler.cardNumET.getText().toString().trim();
		String s1 = handler.cardPwdET.getText().toString().trim();
		// Unlike the card number and password, the typed amount is not trimmed here.
		String s2 = handler.cardDenoET.getText().toString();
		// In grid mode, the amount is the list entry with the "元" suffix removed, for example
		// "50元" becomes "50". This expects amountIndex to point at an entry, which CardHandler$7
		// sets on a tap.
		if (!handler.isInputDeno) {
			s2 = ((String) handler.mAmountLst.get(handler.amountIndex)).replace("元", "").trim();
		}
		if (TextUtils.isEmpty(s)) {
			Activity activity = handler.getActivity().mActivity;
			StringResources.setContext(handler.getActivity().mActivity);
			Toast.makeText(activity, StringResources.getString("pay_pleast_input_id"), 0).show();
		} else if (TextUtils.isEmpty(s1)) {
			Activity activity1 = handler.getActivity().mActivity;
			StringResources.setContext(handler.getActivity().mActivity);
			Toast.makeText(activity1, StringResources.getString("pay_pleast_input_pwd"), 0)
					.show();
		} else if (s.length() < 9) {
			StringResources.setContext(handler.getActivity().mActivity);
			String s3 = StringResources.getString("pay_card_no_min_error", 9);
			Toast.makeText(handler.getActivity().mActivity, s3, 0).show();
		} else if (s1.length() < 8) {
			StringResources.setContext(handler.getActivity().mActivity);
			String s4 = StringResources.getString("pay_card_pwd_min_error", 8);
			Toast.makeText(handler.getActivity().mActivity, s4, 0).show();
		} else if (handler.isInputDeno && TextUtils.isEmpty(s2)) {
			Activity activity2 = handler.getActivity().mActivity;
			StringResources.setContext(handler.getActivity().mActivity);
			Toast.makeText(activity2, StringResources.getString("pay_input_amount_null_error"), 0)
					.show();
		} else if (!handler.validateEditInput(s2, 1000, 1)) {
			Activity activity3 = handler.getActivity().mActivity;
			StringResources.setContext(handler.getActivity().mActivity);
			Toast.makeText(activity3, StringResources.getString("pay_input_correct_deno"), 0)
					.show();
		} else {
			// Values are written to the handler only after every check passes. cardPay and the
			// dialog callbacks CardHandler$9$1 and CardHandler$9$2 therefore read checked input.
			handler.cardID = s;
			handler.cardPwd = s1;
			handler.cardDeno = s2;
			// Without a network connection, a single-button message dialog is shown and
			// CardHandler$9$2 handles its button. No payment starts.
			if (!NetworkUtils.isNetworkAvailable(handler.getActivity().mActivity)) {
				MessageDialog messagedialog = new MessageDialog(handler.getActivity().mActivity);
				StringResources.setContext(handler.getActivity().mActivity);
				messagedialog.setMessage(StringResources.getString("pay_network_unconnent"))
						.setSingleButton()
						.setButtonListener(
								new CardHandler$9$2(CardHandler$9.this)).show();
			} else {
				EventReporter.getInstance(handler.getActivity().mActivity).report(1702);
				// The amount in yuan is converted to cents to compare with mPrice, for example
				// "50" gives 5000.
				int i = Integer.parseInt(handler.cardDeno) * 100;
				if (handler.mPrice == i) {
					handler.cardPay(handler.cardID, handler.cardPwd, handler.cardType,
							handler.cardDeno);
				} else if (!handler.validateAutoPay(i)) {
					Activity activity4 = handler.getActivity().mActivity;
					StringResources.setContext(handler.getActivity().mActivity);
					Toast.makeText(activity4,
							StringResources.getString("pay_charge_not_support"), 0).show();
				} else if (handler.ifSplit && handler.mBaseTab.mAct.isSupportWallet) {
					// The difference in cents is shown both as a plain amount and as its Aibeibi
					// value. For example, a 5000 card against a 3000 price gives 2000.
					int j = i - handler.mPrice;
					String s5 = AmountFormatter.format(j, "");
					String s6 = AmountFormatter.formatAibeibi(handler.getActivity().getAibeibi(j));
					StringResources.setContext(handler.getActivity().mActivity);
					String s7 = StringResources.getString("pay_deno_fast_pay", new Object[] {
							AmountFormatter.format(i, "元"),
							AmountFormatter.format(handler.mPrice, ""), s5, s6,
							ResourceUtils.getString("pay_unit_name") });
					(new DialogBuilder(handler.getActivity().mActivity)).setMessage(s7).setup()
							.setPositiveButton(new CardHandler$9$1(CardHandler$9.this)).show();
				} else {
					// Reached when validateAutoPay accepts the amount but splitting or wallet
					// support is off.
					Activity activity5 = handler.getActivity().mActivity;
					StringResources.setContext(handler.getActivity().mActivity);
					Toast.makeText(activity5, StringResources.getString("pay_deno_no_charge_to_pay"), 0).show();
				}
			}
		}
	}
}
