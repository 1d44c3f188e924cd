/*
 * Handles the result of PayActivity's user authentication request. On failure it reports event
 * 1103 tagged userauth with the code and shows a single-button dialog with the server message, or
 * a network message when the server sent none. PayActivity$7$1 handles that dialog's button. On
 * success it copies the balance, active flag and login name into PayActivity and LoginState, saves
 * LoginState, then starts remote pricing with false.
 */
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
    final PayActivity activity;

    PayActivity$7(PayActivity payActivity, Activity actContext, String tip) {
        super(actContext, tip);
        activity = payActivity;
    }

    @Override
    public void onPostExeute(BaseResponse response) {
        super.onPostExeute(response);
        if (response == null || response.getRetCode() != 0) {
            String errCode;
            if (response != null) {
                // For example, return code 7 is reported as userauth#7, and a null response is
                // reported as userauth#error.
                errCode = "" + response.getRetCode();
            } else {
                errCode = "error";
            }
            EventReporter.getInstance(activity.mActivity).report(1103, "userauth#" + errCode);
            String errMsg = response != null ? response.errMsg : null;
            // A null or empty server message is replaced by the pay_network_unconnent string, and
            // StringResources.init is called with the activity before the lookup.
            if (TextUtils.isEmpty(errMsg)) {
                StringResources.init(activity.mActivity);
                errMsg = StringResources.getString("pay_network_unconnent", new Object[0]);
                // The fallback is written back so the response's errMsg matches the text the
                // dialog shows.
                if (response != null) {
                    response.errMsg = errMsg;
                }
            }
            new MessageDialog(activity.mActivity)
                    .setMessage(errMsg)
                    .setSingleButton()
                    .setClickListener(new PayActivity$7$1(this, response)).show();
        } else {
            LogUtil2.log("StartTask", "userAuth()", "userAuth SUCCESS");
            // The cast relies on a successful response being a UserLoginResponse.
            UserLoginResponse r = (UserLoginResponse) response;
            int balance = 0;
            // A negative balance is not stored on the activity, and LoginState gets 0 instead: a
            // balance of -1 leaves mBalance unchanged and saves 0.
            if (r.balance >= 0) {
                activity.setmBalance(r.balance);
                balance = r.balance;
            }
            // LoginState is initialised and updated before save is called, so the saved values
            // come from this response.
            LoginState.getInstance().init(activity.mActivity);
            LoginState.getInstance().setIfActive(r.ifActive);
            LoginState.getInstance().setBalance(balance);
            activity.mOpenUserName = r.loginName;
            if (!TextUtils.isEmpty(activity.mOpenUserName)) {
                // 有名字
                activity.LOGINNAME = activity.mOpenUserName;
                LoginState.getInstance().setLoginName(activity.mOpenUserName);
                activity.IFACTIVE = true;
            } else {
                // 没有名字
                activity.LOGINNAME = "";
                LoginState.getInstance().setLoginName("");
                activity.IFACTIVE = false;
            }
            LoginState.getInstance().save(activity.mActivity);
            // Pricing starts only after the login state has been saved.
            activity.remotePricing(false);
        }
    }
}
