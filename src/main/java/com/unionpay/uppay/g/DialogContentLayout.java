/*
 * Root content layout for a PopupDialog, sized to Dimens.screenWidth, which also gives the dialog
 * window its dark frame background. If it attaches while PopupDialog.canShow is false, it records
 * its dialog as the pending one and hides it, so that showPendingDialog can bring it back.
 */
package com.unionpay.uppay.g;

import android.content.Context;
import android.view.Window;
import android.widget.RelativeLayout;

import com.unionpay.uppay.model.Dimens;

final class DialogContentLayout extends RelativeLayout { 
    
    final PopupDialog dialog;
    
    public DialogContentLayout(final PopupDialog dialog, Context context) {
        super(context);
        this.dialog = dialog;
        new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                Dimens.screenWidth, LayoutParams.WRAP_CONTENT);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(getContext().getResources().getDrawable(android.R.drawable.alert_dark_frame));
        setLayoutParams(params);
    }
    
    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!PopupDialog.canShow) {
            PopupDialog.currentDialog = dialog;
            dialog.hide();
        }
    }
};
