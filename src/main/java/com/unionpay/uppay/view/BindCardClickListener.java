/*
 * Handles the confirm button on the bind-card page. It copies the agreement checkbox into the
 * shared app state. When binding is both checked and enabled, it links the current card to the
 * account through the pay bridge and saves the card's details to a private preferences file. It
 * then always advances the page through next().
 */
package com.unionpay.uppay.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.unionpay.uppay.model.CardEntry;

final class BindCardClickListener
        implements android.view.View.OnClickListener
{
	final BindCardView bindCardView;

	BindCardClickListener(BindCardView bindCardView)
	{
		super();
		this.bindCardView = bindCardView;
	}

	public final void onClick(View view)
	{
		// A null agreeBox means the checkbox was never built because binding is disabled, so the
		// flag is set to false.
		if (bindCardView.agreeBox != null && bindCardView.agreeBox.isChecked())
			bindCardView.appState.config.bindChecked = true;
		else
			bindCardView.appState.config.bindChecked = false;
		if (bindCardView.appState.config.bindChecked && bindCardView.appState.config.bindEnabled)
		{
			bindCardView.appState.currentCard.setAccountId(bindCardView.appState.account.getAccountUniqueID());
			bindCardView.appState.payBridge.bindCard(bindCardView.appState.account.getAccountUniqueID(), bindCardView.appState.currentCard.getUniqueId());
			Context context;
			CardEntry cardentry;
			if (bindCardView.appState.config.entryType == 3)
			{
				// For entry type 3, the card's id, name, type and last four digits are also kept
				// on appState.
				bindCardView.appState.cardUniqueId = bindCardView.appState.currentCard.getUniqueId();
				bindCardView.appState.cardName = bindCardView.appState.currentCard.getName();
				bindCardView.appState.cardType = bindCardView.appState.currentCard.getType();
				// A card number shorter than four characters gives a negative index here, and
				// substring throws.
				int i = bindCardView.appState.currentCard.getCardNumber().length() - 4;
				bindCardView.appState.cardTail = bindCardView.appState.currentCard.getCardNumber().substring(i);
			}
			context = bindCardView.context;
			cardentry = bindCardView.appState.currentCard;
			SharedPreferences sharedpreferences;
			android.content.SharedPreferences.Editor editor;
			// MODE_PRIVATE keeps the file readable by this app only.
			sharedpreferences = context.getSharedPreferences("union_pay_cache_data.pref", Context.MODE_PRIVATE);
			editor = sharedpreferences.edit();
			editor.putBoolean("hasBindingCard", true);
			editor.putInt("cardInfo_index", cardentry.getIndex());
			editor.putString("cardInfo_name", cardentry.getName());
			editor.putString("cardInfo_type", cardentry.getType());
			editor.putString("cardInfo_logoPath", cardentry.getLogoPath());
			editor.putString("cardInfo_uniqueID", cardentry.getUniqueId());
			// commit() writes synchronously, so the cached card is on disk before next() runs.
			editor.commit();
		}
		// This runs whether or not binding happened, so unchecking the box still moves the flow
		// forward.
		bindCardView.next();
	}
}
