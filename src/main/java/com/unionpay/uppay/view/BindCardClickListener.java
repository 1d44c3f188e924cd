package com.unionpay.uppay.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.unionpay.uppay.data.CardEntry;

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
		if (bindCardView.agreeBox != null && bindCardView.agreeBox.isChecked())
			bindCardView.session.config.bindChecked = true;
		else
			bindCardView.session.config.bindChecked = false;
		if (bindCardView.session.config.bindChecked && bindCardView.session.config.bindEnabled)
		{
			bindCardView.session.card.setAccountId(bindCardView.session.account.getAccountUniqueID());
			Context context;
			CardEntry cardentry;
			if (bindCardView.session.config.entryType == 3)
			{
				bindCardView.session.cardUniqueId = bindCardView.session.card.getUniqueId();
				bindCardView.session.cardName = bindCardView.session.card.getName();
				bindCardView.session.cardType = bindCardView.session.card.getType();
				int i = bindCardView.session.card.getCardNumber().length() - 4;
				bindCardView.session.cardTail = bindCardView.session.card.getCardNumber().substring(i);
			}
			context = bindCardView.context;
			cardentry = bindCardView.session.card;
			SharedPreferences sharedpreferences;
			android.content.SharedPreferences.Editor editor;
			sharedpreferences = context.getSharedPreferences("union_pay_cache_data.pref", Context.MODE_PRIVATE);
			editor = sharedpreferences.edit();
			editor.putBoolean("hasBindingCard", true);
			editor.putInt("cardInfo_index", cardentry.getIndex());
			editor.putString("cardInfo_name", cardentry.getName());
			editor.putString("cardInfo_type", cardentry.getType());
			editor.putString("cardInfo_logoPath", cardentry.getLogoPath());
			editor.putString("cardInfo_uniqueID", cardentry.getUniqueId());
			editor.commit();
		}
		bindCardView.next();
	}
}
