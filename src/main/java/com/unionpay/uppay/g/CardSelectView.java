/*
 * Lists the given CardEntry objects as CardItemView rows stacked top to bottom and tracks which
 * one is chosen. At build time, the row whose card number equals the current card's is checked and
 * its position stored. Later taps update the index through setSelectedIndex.
 */
package com.unionpay.uppay.g;

import android.content.Context;
import android.widget.RelativeLayout;

import java.util.List;

import com.unionpay.uppay.model.AppState;
import com.unionpay.uppay.model.CardEntry;
import com.unionpay.uppay.util.AppStateStore;
import com.unionpay.uppay.util.DimenUtil;

/**
 * 选择卡控件，列出卡列表，以Radio形式供用户选择
 *
 */
public final class CardSelectView extends RelativeLayout {

    private int selectedIndex = 0;
    
    public CardSelectView(Context context, List cardList) {
        super(context);
        populateItems(context, cardList);
    }
    
    /**
     * 填充选项
     * @param context
     * @param cardList
     */
    private void populateItems(Context context, List cardList) {
        AppState appState = AppStateStore.get(context);
        int count = cardList.size();
        int topMargin = DimenUtil.scaleY(5);
        for (int i = 0; i < count; i++) {
            LayoutParams params = new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            CardEntry entry = (CardEntry) cardList.get(i);
            CardItemView item = new CardItemView(context, entry);
            
            // AppState.currentCard must be non-null whenever the list is non-empty. If no entry
            // matches, selectedIndex stays 0 and nothing is checked; if several match, the last
            // one wins.
            if (appState.currentCard.getCardNumber().equals(entry.getCardNumber())) {
                item.setChecked(true);
                selectedIndex = i;
            }
            
            // CardItemView subtracts 10015 from these ids to find its index, and the next row's
            // BELOW rule names them.
            item.setId(10015 + i);

            if (i == 0) {
                params.topMargin = topMargin;
            } else {
               params.addRule(RelativeLayout.BELOW, (10015 + i - 1));
            }
            
            addView(item, params);
        }
    }
    
    /**
     * 获得选项
     * @return int
     */
    public final int getSelectedIndex() {
        return selectedIndex;
    }
    
    /**
     * 设置选择的卡
     * @param index
     */
    public final void setSelectedIndex(int index) {
        selectedIndex = index;
    }

}
