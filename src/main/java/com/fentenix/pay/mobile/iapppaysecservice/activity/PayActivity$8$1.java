package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogClickListener;

/** 计费失败提示的确定: 首次计费失败则支付失败 */
class PayActivity$8$1 extends DialogClickListener {
    final PayActivity$8 task;

    PayActivity$8$1(PayActivity$8 task) {
        this.task = task;
    }

    @Override
    public void onDlgClick(View v) {
        if (task.isInitSend) {
            task.activity.payFail();
        }
    }
}
