/*
 * Handles taps on the card denomination grid. The previously chosen cell, if any, is drawn back in
 * its plain box with grey text. The tapped cell is then highlighted in yellow with white text. Its
 * position is stored in selectedIndex and passed to onDenominationSelected. A selectedIndex of -1
 * means nothing was chosen yet, so the restore step is skipped on the first tap.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.shenzhoufu;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.res2jar.drawable.BoxDrawables;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtils;

final class CardDenomClickListener
        implements AdapterView.OnItemClickListener {
    final AccountStore accountStore;

    CardDenomClickListener(AccountStore accountStore) {
        this.accountStore = accountStore;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
        // restore the look of the previously selected denomination
        if (accountStore.selectedIndex != -1) {
            // Looks the old cell up by child index, which relies on the grid's child order
            // matching item positions.
            view = accountStore.denominationGrid.getChildAt(accountStore.selectedIndex);
            View view1 = view.findViewById(ResourceUtils.getId("btn"));
            TextView textview = (TextView) view.findViewById(ResourceUtils.getId("text"));
            Activity activity = accountStore.getActivity().mActivity;
            view1.setBackgroundDrawable(BoxDrawables.lightBox());
            textview.setTextColor(Color.parseColor("#535353"));
        }
        // The view parameter is replaced, so the tapped cell is fetched again by its position i.
        view = accountStore.denominationGrid.getChildAt(i);
        View view2 = view.findViewById(ResourceUtils.getId("btn"));
        TextView textview1 = (TextView) view.findViewById(ResourceUtils.getId("text"));
        view2.setBackgroundColor(Color.parseColor("#fec10a"));
        textview1.setTextColor(Color.parseColor("#ffffff"));
        accountStore.selectedIndex = i;
        // Must follow the assignment above, since it reads the index just stored.
        accountStore.onDenominationSelected(accountStore.selectedIndex);
    }
}
