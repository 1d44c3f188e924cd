/*
 * Runnable that replaces the activity's content with a view chosen from the app configuration.
 */
package com.unionpay.uppay.view;

import android.view.View;

import com.unionpay.uppay.PayActivity;

final class ViewLoader implements Runnable {
    final CardInputView host;
    final PayActivity activity;

    ViewLoader(CardInputView host, PayActivity activity) {
        this.host = host;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // showActivityView takes precedence over showAlternateView; with neither set, view 20004
        // is used, the same one ErrorViewLoader loads.
        View vv = host.appState.config.showActivityView ?
                host.appState.viewFactory.createActivityView(this.activity) :
                host.appState.config.showAlternateView ?
                        host.appState.viewFactory.createView(20010) :
                        host.appState.viewFactory.createView(20004);
        this.activity.setContentView(vv);
    }
}
