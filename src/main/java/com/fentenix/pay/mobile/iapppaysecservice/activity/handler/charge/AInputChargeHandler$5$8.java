package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.charge;

import android.app.Activity;
import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogClickListener;

class AInputChargeHandler$5$8 extends DialogClickListener
{

    final AInputChargeHandler$5 clickListener;

    AInputChargeHandler$5$8(AInputChargeHandler$5 clickListener)
    {
        super();
        this.clickListener = clickListener;
    }

    @Override
    public void onDlgClick(View view)
    {
        Activity activity = clickListener.handler.getActivity().mActivity;
        activity.finish();
    }
}
