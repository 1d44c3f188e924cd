/*
 * Builds the card-choice screen: a title bar at the top, a bar with two buttons pinned to the
 * bottom, and a scrolling CardSelectView of appState.cards between them. Both buttons use a
 * CardClickListener, which takes the card at the list's selected index and switches to the cached
 * PwdInputView. refreshSelection re-checks the list against appState.currentCard. Attaching the
 * view registers a SelectCardRunnable as the activity's back action; it takes the selected card as
 * well, but with card mode true.
 */
package com.unionpay.uppay.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.unionpay.uppay.PayActivity;
import com.unionpay.uppay.model.AppState;
import com.unionpay.uppay.model.CardEntry;
import com.unionpay.uppay.model.Dimens;
import com.unionpay.uppay.util.AppStateStore;
import com.unionpay.uppay.util.DimenUtil;
import com.unionpay.uppay.util.Drawables;
import com.unionpay.uppay.util.ResourceIds;
import com.unionpay.uppay.g.CardItemView;
import com.unionpay.uppay.g.CardSelectView;
import com.unionpay.uppay.g.TitleBar;

public final class PaymentMethodView extends RelativeLayout {
    /**
     * Two separate instances of the same listener class, so both buttons act identically.
     */
    private OnClickListener cancelListener = new CardClickListener(this);
    private OnClickListener confirmListener = new CardClickListener(this);
    /**
     * Package-private so CardClickListener and SelectCardRunnable can read its selected index.
     */
    CardSelectView cellList;

    public PaymentMethodView(Context context) {
        super(context);

        AppState appState = AppStateStore.get(context);

        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        setBackgroundColor(ResourceIds.colorBackground);

        RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                Dimens.titleBarHeight);
        titleLayoutParams.addRule(10, -1); // ALIGN_PARENT_TOP
        TitleBar titleBar = new TitleBar(context, ResourceIds.titlePaymentMethod, (byte) 0);
        titleBar.setId(10001);
        addView(titleBar, titleLayoutParams);

        // This is the button bar; it gets id 10004 further down so the scroll area can sit above
        // it.
        RelativeLayout layout = new RelativeLayout(context);
        layout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

        Button cancelButton = new Button(context);
        cancelButton.setBackgroundDrawable(Drawables.getDrawable(context, Drawables.primaryButton));
        cancelButton.setTextSize(DimenUtil.scaleText(ResourceIds.textSizeButton));
        cancelButton.setText(ResourceIds.textCancel);
        cancelButton.setGravity(Gravity.CENTER);
        cancelButton.setTextColor(ResourceIds.colorButtonText);
        cancelButton.setOnClickListener(cancelListener);
        RelativeLayout.LayoutParams cancelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        cancelParams.addRule(9, -1); // ALIGN_PARENT_LEFT
        cancelParams.addRule(15, -1); // CENTER_VERTICAL
        cancelParams.leftMargin = DimenUtil.scaleX(ResourceIds.buttonMarginLeft);
        layout.addView(cancelButton, cancelParams);

        Button confirmButton = new Button(context);
        confirmButton.setBackgroundDrawable(Drawables.getDrawable(context, Drawables.secondaryButton));
        confirmButton.setTextSize(DimenUtil.scaleText(ResourceIds.textSizeButton));
        confirmButton.setText(ResourceIds.textConfirm);
        confirmButton.setGravity(Gravity.CENTER);
        confirmButton.setTextColor(ResourceIds.colorButtonTextAlt);
        confirmButton.setOnClickListener(confirmListener);
        RelativeLayout.LayoutParams confirmParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        confirmParams.addRule(11, -1); // ALIGN_PARENT_RIGHT
        confirmParams.addRule(15, -1); // CENTER_VERTICAL
        confirmParams.rightMargin = DimenUtil.scaleX(ResourceIds.buttonMarginRight);
        layout.addView(confirmButton, confirmParams);

        // The scroll area's ABOVE rule refers to this id.
        layout.setId(10004);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(14, -1); // CENTER_HORIZONTAL
        // The bar is pinned to the bottom with marginLarge beneath it, whatever the length of the
        // card list.
        layoutParams.addRule(12, -1); // ALIGN_PARENT_BOTTOM
        layoutParams.bottomMargin = Dimens.marginLarge;
        addView(layout, layoutParams);

        ScrollView scrollView = new ScrollView(context);
        RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Placing the scroll area between the two bars keeps a long card list from running under
        // the buttons.
        scrollParams.addRule(2, 10004); // ABOVE the button bar
        scrollParams.addRule(3, 10001); // BELOW the title bar
        addView(scrollView, scrollParams);

        // Kept in cellList so the listeners and refreshSelection can read and set its selected
        // index.
        cellList = new CardSelectView(context, appState.cards);
        RelativeLayout.LayoutParams cellListParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        scrollView.addView(cellList, cellListParams);
    }

    /**
     * Walks the cards and the list's children in step, so child i must be the CardItemView for
     * card i, and currentCard must be set. A card whose uniqueId equals currentCard's is checked
     * and becomes the selected index; all others are unchecked. For example, with cards A, B, C
     * and currentCard B, only child 1 is checked and the index becomes 1. If two cards shared B's
     * id, both would be checked and the index would end at the later one.
     */
    public final void refreshSelection() {
        CardSelectView cellView = cellList;
        AppState appState = AppStateStore.get(cellView.getContext());
        int cardCount = appState.cards.size();
        for (int i = 0; i < cardCount; i++) {
            CardEntry card = (CardEntry) appState.cards.get(i);
            CardItemView cardView = (CardItemView) cellView.getChildAt(i);
            if (appState.currentCard.getUniqueId().equals(card.getUniqueId())) {
                cardView.setChecked(true);
                cellView.setSelectedIndex(i);
            } else {
                cardView.setChecked(false);
            }
        }
    }

    /**
     * Each attach sets the back action to a SelectCardRunnable, so device back takes the selected
     * card and shows the PwdInputView.
     */
    @Override
    protected final void onAttachedToWindow() {
        ((PayActivity) getContext()).setBackAction(new SelectCardRunnable(this));
        super.onAttachedToWindow();
    }
}
