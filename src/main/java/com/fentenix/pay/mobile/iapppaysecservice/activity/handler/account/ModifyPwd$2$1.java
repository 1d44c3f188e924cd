package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.account;

import android.app.Activity;
import android.widget.Toast;

import com.fentenix.pay.mobile.iapppaysecservice.task.ProgressTask;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResources;
import com.fentenix.pay.mobile.response.BaseResponse;

class ModifyPwd$2$1 extends ProgressTask {
	final ModifyPwd$2 task;

	ModifyPwd$2$1(ModifyPwd$2 clickListener, Activity activity, String s) {
		super(activity, s);
		task = clickListener;
	}

	public void onPostExeute(BaseResponse baseresponse) {
		super.onPostExeute(baseresponse);
		if (baseresponse.getCode() == 0) {
			Activity activity = task.modifyPwd.baseTab.mAct.mActivity;
			StringResources.setContext(task.modifyPwd.baseTab.mAct.mActivity);
			Toast.makeText(activity, StringResources.getString("pay_account_pwd_modify_succ"), 0)
					.show();
			task.modifyPwd.baseTab.back2Top();
		} else {
			Activity activity1 = task.modifyPwd.baseTab.mAct.mActivity;
			StringResources.setContext(task.modifyPwd.baseTab.mAct.mActivity);
			Toast.makeText(activity1, StringResources.getString("pay_account_pwd_modify_fail"), 0)
					.show();
		}
	}
}
