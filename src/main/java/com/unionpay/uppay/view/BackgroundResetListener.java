package com.unionpay.uppay.view;

import android.graphics.drawable.Drawable;
import android.widget.PopupWindow;

final class BackgroundResetListener implements PopupWindow.OnDismissListener {
    final CardInputView host;

    BackgroundResetListener(CardInputView cardInputView) {
        this.host = cardInputView;
    }

    @Override
    public final void onDismiss() {
        if (this.host.helpImage != null) {
            Drawable drawable = this.host.controller.drawableFactory
                    .getDrawable(1022);
            this.host.helpImage.setBackgroundDrawable(drawable);
        }
    }
}
