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
        View vv = host.controller.layoutState.showActivityView ?
                host.controller.viewFactory.createActivityView(this.activity) :
                host.controller.layoutState.showAlternateView ?
                        host.controller.viewFactory.createView(20010) :
                        host.controller.viewFactory.createView(20004);
        this.activity.setContentView(vv);
    }
}
