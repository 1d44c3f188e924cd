package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.account;

import android.app.Activity;
import android.text.TextUtils;

import com.fentenix.pay.mobile.response.BaseResponse;
import com.fentenix.pay.mobile.response.UserDcResponse;
import com.fentenix.pay.mobile.iapppaysecservice.task.ProgressTask;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DcStore;
import com.fentenix.pay.mobile.iapppaysecservice.utils.LogUtil2;
import com.fentenix.pay.mobile.iapppaysecservice.utils.NetworkUtils;
import com.fentenix.pay.mobile.iapppaysecservice.utils.LoginState;

class UserNameRegAccount$5 extends ProgressTask
{
	final String username;
	final UserNameRegAccount account;

	UserNameRegAccount$5(UserNameRegAccount account, Activity a, String s, String username)
	{
		super(a, s);
		this.account = account;
		this.username = username;
	}

	@Override
	public void onPostExeute(BaseResponse baseresponse)
	{
		String s;
		super.onPostExeute(baseresponse);
		if (baseresponse.getCode() == 0) {
			UserDcResponse uactiveRes = (UserDcResponse)baseresponse;
			boolean flag;
			if (uactiveRes.getNeedUpdateDc() == 1)
				flag = true;
			else
				flag = false;
			if (flag) {
				s = DesProxy.decrypt(uactiveRes.getUserDc(), account.baseTab.mAct.RANDOM_KEY);
				if (s == null) {
					LogUtil2.log("UserActiveHelper", "userActive()", (new StringBuilder("dec userDC failed, in uaerActive resp")).toString());
				}

				String dc = TextUtils.isEmpty(NetworkUtils.getDcExtra(account.baseTab.mAct.mActivity))?
						(new StringBuilder(String.valueOf(NetworkUtils.getDcPrefix(account.baseTab.mAct.mActivity))))
								.append("|").append(s).toString()
						:(new StringBuilder(String.valueOf(NetworkUtils.getDcPrefix(account.baseTab.mAct.mActivity))))
							.append("|").append(NetworkUtils.getDcExtra(account.baseTab.mAct.mActivity))
							.append("|").append(s).toString();

				DcStore.getInstance().save(account.baseTab.mAct.mActivity);
				String s1 = (new StringBuilder("save dc: ")).
						append(dc).toString();
			}
			account.baseTab.mAct.IFACTIVE = true;
			account.baseTab.mAct.LOGINNAME = username;
			LoginState.getInstance().load(account.baseTab.mAct.mActivity);
			LoginState.getInstance().setState(1);
			LoginState.getInstance().setUserName(username);
			LoginState.getInstance().save(account.baseTab.mAct.mActivity);
			if (account.callBack != null)
				account.callBack.onCallBack();
			else {
				account.baseTab.back2Top();
				if (flag)
					account.baseTab.mAct.remotePricing(false);
			}
		}
		return;
	}
}
