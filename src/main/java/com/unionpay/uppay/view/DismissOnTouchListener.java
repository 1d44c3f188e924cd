/*
 * Closes the popup window when a touch on the watched view is released.
 */
package com.unionpay.uppay.view;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

final class DismissOnTouchListener implements View.OnTouchListener {
    final CardInputView host;
    final PopupWindow window;

    DismissOnTouchListener(CardInputView host, PopupWindow window) {
        this.host = host;
        this.window = window;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // 1 is MotionEvent.ACTION_UP; other actions return false so they reach other handlers,
        // while the release is consumed.
        if (event.getAction() != 1) {
            return false;
        }
        this.window.dismiss();
        return true;
    }
}
