package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.charge;

import android.text.TextUtils;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay.AlipayParams;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay.AlipayTask;
import com.fentenix.pay.mobile.iapppaysecservice.utils.LogUtil2;

class AInputChargeHandler$5$1 extends AlipayTask
{

    final AInputChargeHandler$5 clickListener;



    AInputChargeHandler$5$1(AInputChargeHandler$5 clickListener, PayActivity activity, AlipayParams params, boolean flag, int type, String text, String extra)
    {
        super(activity, params, flag, type, text, extra);
        this.clickListener = clickListener;
    }

    @Override
    public void onAfterHandler(String errorCode, String errorMessage)
    {
        if((!TextUtils.isEmpty(errorCode)) && (!TextUtils.isEmpty(errorMessage)))
        {
            LogUtil2.log("UserChargeHelper", "loadAliChargeView()", "aliapy charge fail");
            return;
        }

        LogUtil2.log("UserChargeHelper", "loadAliChargeView()", "aliapy charge finish and start query chargeResult");
        clickListener.handler.getActivity().mBalance = clickListener.handler.getActivity().mBalance + clickListener.handler.finalPrice;
        clickListener.handler.mBaseTab.back2Top();
        return;
    }
}
