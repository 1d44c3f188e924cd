/*
 * A text view that flips its CheckField's checked flag and calls refresh each time a touch is
 * released on it. It consumes ACTION_DOWN so that the release reaches it, and passes other actions
 * to TextView.
 */
package com.unionpay.uppay.g;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.TextView;

final class ToggleTextView extends TextView {
    
    final CheckField checkField;
    
    ToggleTextView(final CheckField checkField, final Context context) {
        super(context);
        this.checkField = checkField;
    }

    @Override
    public final boolean onTouchEvent(final MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_DOWN) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                this.checkField.checked = !this.checkField.checked;
                this.checkField.refresh();
                return true;
            }
        } else {
            return true;
        }
        
        return super.onTouchEvent(event);
    }
}
