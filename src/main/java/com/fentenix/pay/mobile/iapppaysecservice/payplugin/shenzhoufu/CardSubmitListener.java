/*
 * Handles the card form's submit button. The card number and password are checked in a fixed
 * order: number empty, password empty, number shorter than 10, then password shorter than 8. The
 * first failing check shows a toast and stops. On success the card order gets the number, the
 * password encrypted with the activity's RANDOM_KEY, and the card type and name. Then the selected
 * denomination is compared with the order price. An exact match starts payment at once. A
 * different value that passes checkDenomination needs both canCharge and wallet support. If either
 * is missing, a toast explains it. If both are present, a dialog offers to pay the price and
 * charge the rest, and CardConfirmListener carries the amount into the order when confirmed.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.shenzhoufu;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.fentenix.pay.report.EventReporter;
import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogBuilder;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResources;
import com.fentenix.pay.mobile.iapppaysecservice.utils.AmountFormatter;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.fentenix.pay.mobile.iapppaysecservice.utils.InputFormatter;
import com.fentenix.pay.mobile.iapppaysecservice.utils.NetworkUtils;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtils;

final class CardSubmitListener
        implements android.view.View.OnClickListener {
    final AccountStore accountStore;

    CardSubmitListener(AccountStore accountStore) {
        this.accountStore = accountStore;
    }

    @Override
    public final void onClick(View view) {
        // Event 1602 is reported on each tap, before any validation, so invalid submits are
        // counted too.
        EventReporter.getInstance(accountStore.getActivity().mActivity).report(1602);
        NetworkUtils.check(accountStore.getActivity().mActivity);
        String cardNo = InputFormatter.getText(accountStore.cardNoInput);
        String s1 = InputFormatter.getText(accountStore.cardPasswordInput);
        if (TextUtils.isEmpty(cardNo)) {
            Activity activity = accountStore.getActivity().mActivity;
            // String resources are initialised against the activity before each lookup in this
            // method.
            StringResources.init(accountStore.getActivity().mActivity);
            Toast.makeText(activity, StringResources.getString("pay_pleast_input_id", new Object[0]), Toast.LENGTH_SHORT).show();
        } else
            if (TextUtils.isEmpty(s1)) {
                Activity activity = accountStore.getActivity().mActivity;
                StringResources.init(accountStore.getActivity().mActivity);
                Toast.makeText(activity, StringResources.getString("pay_pleast_input_pwd", new Object[0]), Toast.LENGTH_SHORT).show();
            } else
                if (cardNo.length() < 10) {
                    StringResources.init(accountStore.getActivity().mActivity);
                    String message = StringResources.getString("pay_card_no_min_error", new Object[] {
                            Integer.valueOf(10)
                    });
                    Toast.makeText(accountStore.getActivity().mActivity, message, Toast.LENGTH_SHORT).show();
                } else
                    if (s1.length() < 8) {
                        StringResources.init(accountStore.getActivity().mActivity);
                        String message = StringResources.getString("pay_card_pwd_min_error", new Object[] {
                                Integer.valueOf(8)
                        });
                        Toast.makeText(accountStore.getActivity().mActivity, message, Toast.LENGTH_SHORT).show();
                    } else {
                        accountStore.cardOrder.cardNo = cardNo;
                        // Only the encrypted form of the password is stored on the order.
                        accountStore.cardOrder.cardPassword = DesProxy.encrypt(s1, accountStore.getActivity().RANDOM_KEY);
                        accountStore.cardOrder.cardType = accountStore.cardType;
                        accountStore.cardOrder.cardTypeName = accountStore.cardTypeName;
                        // Relies on selectedIndex pointing into denominations;
                        // CardDenomClickListener sets it when a grid cell is tapped.
                        s1 = (String) accountStore.denominations.get(accountStore.selectedIndex);
                        int i = Integer.valueOf(s1).intValue();
                        // An exact match pays straight away, with no dialog and no change to
                        // chargeAmount here.
                        if (i == accountStore.cardOrder.price) {
                            accountStore.startPay();
                        } else
                        if (accountStore.checkDenomination(i)) {
                            // Charging the difference needs both the account store's canCharge and
                            // the activity's wallet support.
                            if (!accountStore.canCharge || !accountStore.getActivity().isSupportWallet) {
                                Activity activity = accountStore.getActivity().mActivity;
                                StringResources.init(accountStore.getActivity().mActivity);
                                Toast.makeText(activity, StringResources.getString("pay_deno_no_charge_to_pay", new Object[0]), Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // the card is worth more than the price: offer to charge the difference
                            String chargeText = AmountFormatter.format(i - accountStore.cardOrder.price, "");
                            String coinText = AmountFormatter.formatCoins(accountStore.getActivity().getAibeibi(i - accountStore.cardOrder.price));
                            StringResources.init(accountStore.getActivity().mActivity);
                            // Message arguments in order: full card value with a unit suffix, the
                            // price, the difference, the coin amount, then the unit name resource.
                            s1 = StringResources.getString("pay_deno_fast_pay", new Object[] {
                                    AmountFormatter.format(i, "\u5143"), AmountFormatter.format(accountStore.cardOrder.price, ""), chargeText, coinText, ResourceUtils.getString("pay_unit_name")
                            });
                            // The confirm listener gets the denomination value i, which it writes
                            // into the order before starting payment.
                            new DialogBuilder(accountStore.getActivity().mActivity).setMessage(s1).addCancelButton()
                                    .setConfirmListener(new CardConfirmListener(this, i)).show();
                        }
                    }
    }
}
