package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.account;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResources;
import com.fentenix.pay.mobile.iapppaysecservice.service.PayRequestManager;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.fentenix.pay.mobile.iapppaysecservice.utils.NetworkUtils;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtils;
import com.fentenix.pay.mobile.protocol.bean.PwdUpdateInfo;
import com.fentenix.pay.mobile.protocol.request.AccountRequest;
import com.fentenix.pay.report.EventReporter;

/** 提交修改密码: 旧密码、新密码与确认 */
class ModifyPwd$2 implements View.OnClickListener {
	final ModifyPwd modifyPwd;
	final EditText oldPwd;
	final EditText newPwd;
	final EditText confirmPwd;

	ModifyPwd$2(ModifyPwd modifyPwd, EditText oldPwd, EditText newPwd, EditText confirmPwd) {
		this.modifyPwd = modifyPwd;
		this.oldPwd = oldPwd;
		this.newPwd = newPwd;
		this.confirmPwd = confirmPwd;
	}

	public void onClick(View view) {
		PayActivity act = modifyPwd.baseTab.mAct;
		if (!UserAccountLogin.checkAccountValid(act.mActivity, oldPwd, false)
				|| !UserAccountLogin.checkAccountValid(act.mActivity, newPwd, false)) {
			return;
		}
		String newText = newPwd.getText().toString().trim();
		if (!newText.equals(confirmPwd.getText().toString().trim())) {
			Toast.makeText(act.mActivity, ResourceUtils.getString("pay_pwd_not_same_50"),
					Toast.LENGTH_SHORT).show();
			return;
		}
		NetworkUtils.hideSoftInput(act.mActivity);
		EventReporter.getInstance(act.mActivity).report(2202);
		PwdUpdateInfo info = new PwdUpdateInfo();
		info.oldPwd = DesProxy.encrypt(oldPwd.getText().toString().trim(), act.RANDOM_KEY);
		info.newPwd = DesProxy.encrypt(newText, act.RANDOM_KEY);
		AccountRequest request = new AccountRequest();
		request.setBody(info);
		request.setCommand(1);
		StringResources.setContext(act.mActivity);
		String tip = StringResources.getString("pay_loading_update_info");
		PayRequestManager.getInstance().sendPassportVerifyRequest(act, request,
				new ModifyPwd$2$1(this, act.mActivity, tip));
	}
}
