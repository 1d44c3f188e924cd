package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.app.Activity;
import android.text.TextUtils;

import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResources;
import com.fentenix.pay.mobile.iapppaysecservice.task.ProgressTask;
import com.fentenix.pay.mobile.iapppaysecservice.ui.MessageDialog;
import com.fentenix.pay.mobile.iapppaysecservice.utils.LogUtil2;
import com.fentenix.pay.mobile.iapppaysecservice.utils.LoginState;
import com.fentenix.pay.mobile.response.BaseResponse;
import com.fentenix.pay.mobile.response.UserLoginResponse;
import com.fentenix.pay.report.EventReporter;

class PayActivity$7 extends ProgressTask {
    final PayActivity this$0;

    PayActivity$7(PayActivity payActivity, Activity actContext, String tip) {
        super(actContext, tip);
        this$0 = payActivity;
    }

    @Override
    public void onPostExeute(BaseResponse response) {
        super.onPostExeute(response);
        if (response == null || response.getRetCode() != 0) {
            String errCode;
            if (response != null) {
                errCode = "" + response.getRetCode();
            } else {
                errCode = "error";
            }
            EventReporter.getInstance(this$0.mActivity).report(1103, "userauth#" + errCode);
            String errMsg = response != null ? response.errMsg : null;
            if (TextUtils.isEmpty(errMsg)) {
                StringResources.init(this$0.mActivity);
                errMsg = StringResources.getString("pay_network_unconnent", new Object[0]);
                if (response != null) {
                    response.errMsg = errMsg;
                }
            }
            new MessageDialog(this$0.mActivity)
                    .setMessage(errMsg)
                    .setSingleButton()
                    .setClickListener(new PayActivity$7$1(this, response)).show();
        } else {
            LogUtil2.log("StartTask", "userAuth()", "userAuth SUCCESS");
            UserLoginResponse r = (UserLoginResponse) response;
            int balance = 0;
            if (r.balance >= 0) {
                this$0.setmBalance(r.balance);
                balance = r.balance;
            }
            LoginState.getInstance().init(this$0.mActivity);
            LoginState.getInstance().setIfActive(r.ifActive);
            LoginState.getInstance().setBalance(balance);
            this$0.mOpenUserName = r.loginName;
            if (!TextUtils.isEmpty(this$0.mOpenUserName)) {
                // 有名字
                this$0.LOGINNAME = this$0.mOpenUserName;
                LoginState.getInstance().setLoginName(this$0.mOpenUserName);
                this$0.IFACTIVE = true;
            } else {
                // 没有名字
                this$0.LOGINNAME = "";
                LoginState.getInstance().setLoginName("");
                this$0.IFACTIVE = false;
            }
            LoginState.getInstance().save(this$0.mActivity);
            this$0.remotePricing(false);
        }
    }
}
