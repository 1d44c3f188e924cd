package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.account;

import android.app.Activity;
import android.widget.Toast;

import com.fentenix.pay.mobile.iapppaysecservice.task.ProgressTask;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResources;
import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogBuilder;
import com.fentenix.pay.mobile.response.BaseResponse;

class ForgetPassWord$4 extends ProgressTask {
	final ForgetPassWord forgetPassWord;

	ForgetPassWord$4(ForgetPassWord forgetpassword, Activity activity, String s) {
		super(activity, s);
		forgetPassWord = forgetpassword;
	}

	public void onPostExeute(BaseResponse baseresponse) {
		if (baseresponse.getCode() == 0) {
			dismissPD();
			ForgetPassWord.sendCount = 0;
			Activity activity = forgetPassWord.baseTab.mAct.mActivity;
			StringResources.setContext(forgetPassWord.baseTab.mAct.mActivity);
			Toast.makeText(activity, StringResources.getString("pay_account_pwd_modify_succ"), 0)
					.show();
			forgetPassWord.baseTab.back2Top();
		} else if (baseresponse.getCode() == 113) {
			ForgetPassWord.sendCount++;
			if (ForgetPassWord.sendCount > 3) {
				ForgetPassWord.sendCount = 0;
				DialogBuilder dialogbuilder = new DialogBuilder(
						forgetPassWord.baseTab.mAct.mActivity);
				StringResources.setContext(forgetPassWord.baseTab.mAct.mActivity);
				DialogBuilder dialogbuilder1 = dialogbuilder.setMessage(
						StringResources.getString("pay_sms_not_reach_50")).setup();
				StringResources.setContext(forgetPassWord.baseTab.mAct.mActivity);
				DialogBuilder dialogbuilder2 = dialogbuilder1.setPositiveButton(
						StringResources.getString("pay_sms_send_50"),
						new ForgetPassWord$4$2(ForgetPassWord$4.this));
				StringResources.setContext(forgetPassWord.baseTab.mAct.mActivity);
				dialogbuilder2.setNegativeButton(
						StringResources.getString("pay_sms_cancel_50"),
						new ForgetPassWord$4$1(ForgetPassWord$4.this)).show();
			} else {
				forgetPassWord.mHandler.sendEmptyMessageDelayed(1, 3000L);
			}
		} else {
			dismissPD();
			ForgetPassWord.sendCount = 0;
			Activity activity1 = forgetPassWord.baseTab.mAct.mActivity;
			StringResources.setContext(forgetPassWord.baseTab.mAct.mActivity);
			Toast.makeText(activity1, StringResources.getString("pay_account_pwd_modify_fail"), 0)
					.show();
		}
	}
}
