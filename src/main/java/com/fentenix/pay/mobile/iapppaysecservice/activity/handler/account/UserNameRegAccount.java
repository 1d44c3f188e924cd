package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.account;

import android.app.Activity;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.fentenix.pay.mobile.iapppaysecservice.activity.ICallBack;
import com.fentenix.pay.mobile.iapppaysecservice.activity.tab.BaseTab;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResources;
import com.fentenix.pay.mobile.iapppaysecservice.service.PayRequestManager;
import com.fentenix.pay.mobile.iapppaysecservice.task.ProgressTask;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DcStore;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.fentenix.pay.mobile.iapppaysecservice.utils.LogUtil2;
import com.fentenix.pay.mobile.iapppaysecservice.utils.LoginState;
import com.fentenix.pay.mobile.iapppaysecservice.utils.NetworkUtils;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtils;
import com.fentenix.pay.mobile.protocol.body.ActiveRequestBody;
import com.fentenix.pay.mobile.protocol.request.PayRequestPacket;
import com.fentenix.pay.mobile.response.BaseResponse;
import com.fentenix.pay.mobile.response.UserDcResponse;

/**
 * 用户名注册: 用户名与密码, 提交后由 RegisterTask 处理结果
 */
public class UserNameRegAccount {

	public View layoutView;
	public ICallBack callBack;
	BaseTab baseTab;
	private ViewGroup rootView;
	EditText userNameET;
	EditText pwdET;

	public UserNameRegAccount(BaseTab baseTab, ViewGroup rootView) {
		this.baseTab = baseTab;
		this.rootView = rootView;
	}

	protected void init() {
		Activity act = baseTab.mAct.mActivity;
		LinearLayout layout = new LinearLayout(act);
		layout.setOrientation(LinearLayout.VERTICAL);
		userNameET = new EditText(act);
		userNameET.setId(ResourceUtils.getId("pay_username"));
		userNameET.setHint(ResourceUtils.getString("pay_input_username_50"));
		userNameET.setSingleLine(true);
		UserAccountLogin.setEditTextTextStyle(userNameET, InputType.TYPE_CLASS_TEXT);
		layout.addView(userNameET);
		pwdET = new EditText(act);
		pwdET.setId(ResourceUtils.getId("pay_pwd"));
		pwdET.setHint(ResourceUtils.getString("pay_input_pwd_50"));
		pwdET.setSingleLine(true);
		pwdET.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		UserAccountLogin.setEditTextTextStyle(pwdET, pwdET.getInputType());
		layout.addView(pwdET);
		Button submit = new Button(act);
		submit.setId(ResourceUtils.getId("submit"));
		submit.setText(ResourceUtils.getString("pay_account_reg_50"));
		layout.addView(submit);
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				register();
			}
		});
		layoutView = layout;
		rootView.addView(layoutView);
	}

	final void register() {
		Activity act = baseTab.mAct.mActivity;
		if (!UserAccountLogin.checkAccountValid(act, userNameET, true)
				|| !UserAccountLogin.checkAccountValid(act, pwdET, false)) {
			return;
		}
		NetworkUtils.hideSoftInput(act);
		String userName = userNameET.getText().toString().trim();
		PayRequestPacket req = new PayRequestPacket();
		req.setRequestType(2);
		ActiveRequestBody body = new ActiveRequestBody();
		body.setPhoneNumber(userName);
		body.setPassword(DesProxy.encrypt(pwdET.getText().toString().trim(), baseTab.mAct.RANDOM_KEY));
		req.setBody(body);
		String tip = StringResources.getInstance(act).getString("pay_active_reging");
		PayRequestManager.getInstance().sendPassportInfoRequest(baseTab.mAct, req,
				new RegisterTask(this, act, tip, userName));
	}

	static class RegisterTask extends ProgressTask
	{
		final String username;
		final UserNameRegAccount account;

		RegisterTask(UserNameRegAccount account, Activity a, String s, String username)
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

					DcStore.getInstance().userDc = dc;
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
}
