/*
 * Restores the help image's background to drawable 1022 from Drawables when a popup window closes.
 */
package com.unionpay.uppay.view;

import android.graphics.drawable.Drawable;
import android.widget.PopupWindow;

import com.unionpay.uppay.util.Drawables;

final class BackgroundResetListener implements PopupWindow.OnDismissListener {
    final CardInputView host;

    BackgroundResetListener(CardInputView cardInputView) {
        this.host = cardInputView;
    }

    @Override
    public final void onDismiss() {
        // Does nothing when the host has no help image.
        if (this.host.helpImage != null) {
            Drawable drawable = Drawables.getDrawable(this.host.context, 1022);
            this.host.helpImage.setBackgroundDrawable(drawable);
        }
    }
}
