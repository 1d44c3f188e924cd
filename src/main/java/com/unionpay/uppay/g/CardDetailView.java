/*
 * Builds the header strip that shows the selected card: a left block with the bank name, the card
 * type beside it and the card number below, plus a remaining-amount line under the number when the
 * order carries a merchant remaining amount and quick pay is off. A square toggle button sits on
 * the right. The constructor only lays out empty text cells, and updateViewText fills them from
 * the AppState held by AppStateStore. It can be called again whenever the current card changes,
 * and setButtonVisible hides the toggle while keeping its space.
 */
package com.unionpay.uppay.g;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.unionpay.uppay.model.AppState;
import com.unionpay.uppay.model.Dimens;
import com.unionpay.uppay.util.AppStateStore;
import com.unionpay.uppay.util.Drawables;
import com.unionpay.uppay.util.Log2;
import com.unionpay.uppay.util.ResourceIds;

/**
 * 抬头的一栏显示卡信息的部分
 *
 */
public final class CardDetailView extends RelativeLayout{
	private Button toggleButton = null;
	/**
	 * 银行名称
	 */
	private TextCellView bankNameText = null;
	/** 卡类型 */
	private TextCellView cardTypeText = null;
	/**
	 * 卡号
	 */
	private TextCellView cardNumberText = null;
	/**商户剩余额度
	 */
	private RemainingAmountView remainingAmountView = null;

	PopupDialog dialog = null;
	
	private OnClickListener clickListener = new android.view.View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
		}
	};

    public CardDetailView(Context context) {
        super(context);
        // Full parent width and content height, so the left block and the toggle block can pin to
        // opposite edges of the same row and both centre vertically in it.
        setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        Log.e("uppay", "CardDetailInfoControl.createCardDetailView() +++");
        AppState appState = AppStateStore.get(getContext());
        
        RelativeLayout leftLayout = new RelativeLayout(context);
        LayoutParams leftLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        leftLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        leftLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        leftLayoutParams.leftMargin =  Dimens.contentLeftMargin;
        addView(leftLayout, leftLayoutParams);
        
        bankNameText = new TextCellView(context, ResourceIds.headerTextSize, ResourceIds.headerTextColor, "");
        // 10008 is the anchor that the card type, card number and remaining-amount rules below
        // refer to. These ids only need to be unique inside leftLayout, and changing one means
        // changing every rule that names it.
        bankNameText.setId(10008);
        LayoutParams textParams00 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        
        leftLayout.addView(bankNameText, textParams00);
        cardTypeText = new TextCellView(context, ResourceIds.headerTextSize, ResourceIds.headerTextColor, "");
        LayoutParams textParams01 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The card type sits on the same line, just right of the bank name.
        textParams01.addRule(RelativeLayout.RIGHT_OF, 10008);
        leftLayout.addView(cardTypeText, textParams01);
        
        cardNumberText = new TextCellView(context, ResourceIds.headerTextSize, ResourceIds.headerTextColor, "");
        cardNumberText.setId(10002);
        LayoutParams textParams02 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);          
        // The number goes under the bank name and shares its left edge.
        textParams02.addRule(RelativeLayout.BELOW, 10008);
        textParams02.addRule(RelativeLayout.ALIGN_LEFT, 10008);          
        leftLayout.addView(cardNumberText, textParams02);
        
        // The remaining-amount view is created only here, from the state at construction time. If
        // this check fails, the field stays null and updateViewText skips it for the life of this
        // view.
        if (!appState.config.quickPay && appState.order.getMerchantRemainingAmount() != null) {
        	remainingAmountView = new RemainingAmountView(context);
        	LayoutParams remainingAmountViewLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        	remainingAmountViewLayoutParams.addRule(RelativeLayout.BELOW, 10002);
            remainingAmountViewLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, 10008);
            leftLayout.addView(remainingAmountView, remainingAmountViewLayoutParams);
        }
        
        // The right block is pinned to the right edge and centred vertically, so the toggle lines
        // up with the middle of the text block whatever its height.
        RelativeLayout toggleLayout = new RelativeLayout(context);
        LayoutParams toggleLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        toggleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        toggleLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        toggleLayoutParams.rightMargin = Dimens.marginUnit;
        addView(toggleLayout, toggleLayoutParams);
        
        toggleButton = new Button(context);
        toggleButton.setBackgroundColor(Color.TRANSPARENT);
        toggleButton.setBackgroundDrawable(Drawables.getStateDrawable(context, Drawables.toggleButton));
        // The button is a square of Dimens.iconSize on each side.
        LayoutParams toggleButtonLayoutParams = new RelativeLayout.LayoutParams(Dimens.iconSize, Dimens.iconSize);
        toggleButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        toggleButtonLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        toggleLayout.addView(toggleButton, toggleButtonLayoutParams);
        
        Log.e("uppay", "CardDetailInfoControl.createCardDetailView() ---");
        
        toggleButton.setOnClickListener(clickListener);
    }
    
    /**
     * 重新文本 无返回值
     */
    public final void updateViewText() {
		Log2.log("uppay", "updateViewText +++");
		final AppState appState = AppStateStore.get(getContext());

		// With no current card, the bank name and number are cleared to empty strings rather than
		// left showing an earlier card.
		if (appState.currentCard != null) {
			bankNameText.setText(appState.currentCard.getName());
		
			String originalCardNumber = appState.currentCard.getCardNumber();
			StringBuffer cardNumberBuffer = new StringBuffer();
			Log2.log("uppay", "originalCardNumber length:"
					+ originalCardNumber.length());

			// The whole number is shown in groups of four only when fullCardNumber is set and
			// quick pay is off. For example, "1234567890123456789" (19 chars) becomes "1234 5678
			// 9012 3456 789". The last group is cut short at end = length and gets no trailing
			// space.
			if (appState.config.fullCardNumber && !appState.config.quickPay) {
				int length = originalCardNumber.length();
				for (int i = 0; i < length; i = i + 4) {
					int end = i + 4;
					if (end > length) {
						end = length;
					}
					cardNumberBuffer.append(originalCardNumber.substring(i, end));
					if (end < length) {
						cardNumberBuffer.append(' ');
					}
				}
		} else {
			// The masked form keeps the first and last four characters, so "1234567890123456789"
			// becomes "1234 **** **** 6789". A number shorter than four characters makes substring
			// throw here.
			cardNumberBuffer.append(originalCardNumber.substring(0, 4));
			cardNumberBuffer.append(" **** **** ");
			cardNumberBuffer.append(originalCardNumber
					.substring(originalCardNumber.length() - 4));
		}

		cardNumberText.setText(cardNumberBuffer.toString());
		} else {
			bankNameText.setText("");
			cardNumberText.setText("");
		}
		AppState cardState = AppStateStore.get(getContext());
		String cardTypeName = null;
		// The card type text is empty when there is no card, and matching below is
		// case-insensitive. A type other than the three known names leaves cardTypeName null when
		// it is passed to setText.
		if (cardState.currentCard == null) {
			cardTypeName = "";
		} else {
			String cardType = cardState.currentCard.getType();
			if ("DebitCard".equalsIgnoreCase(cardType)) {
				cardTypeName = ResourceIds.debitCardText;
			} else if ("CreditCard".equalsIgnoreCase(cardType)) {
				cardTypeName = ResourceIds.creditCardText;
			} else if ("PrepaidCard".equalsIgnoreCase(cardType)) {
				cardTypeName = ResourceIds.prepaidCardText;
			}
		}
		cardTypeText.setText(cardTypeName);
        // The remaining amount refreshes only when quick pay is off, config.mode is not 2, and the
        // view was built in the constructor.
        if (!appState.config.quickPay && appState.config.mode != 2 && remainingAmountView != null) {
            remainingAmountView.update();
        }
		Log2.log("uppay", "updateViewText ---");
	}
    
    public final void setButtonVisible(boolean visible) {
        // INVISIBLE rather than GONE keeps the button's space, so the right block keeps its size
        // when the toggle is hidden.
        if (visible) {
            toggleButton.setVisibility(VISIBLE);            
        } else {
            toggleButton.setVisibility(INVISIBLE);
        }
    }
}
