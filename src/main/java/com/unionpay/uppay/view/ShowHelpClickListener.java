/*
 * Opens the owner form's help popup with the drawable given at construction, anchored on the form
 * itself rather than the clicked icon.
 */
package com.unionpay.uppay.view;

import android.graphics.drawable.Drawable;
import android.view.View;

final class ShowHelpClickListener implements View.OnClickListener {

	final Drawable popupImage;
	final CardInputView owner;
	ShowHelpClickListener(CardInputView owner, Drawable drawable) {
		this.owner = owner;
		this.popupImage = drawable;
	}

	@Override
	public final void onClick(View v) {
		owner.showHelpPopup(owner.getContext(), owner, popupImage);
	}
}
