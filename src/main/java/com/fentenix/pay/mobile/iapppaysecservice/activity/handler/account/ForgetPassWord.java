package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.account;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fentenix.pay.report.EventReporter;
import com.fentenix.pay.mobile.protocol.bean.PwdUpdateInfo;
import com.fentenix.pay.mobile.protocol.request.AccountRequest;
import com.fentenix.pay.mobile.iapppaysecservice.activity.IFresh;
import com.fentenix.pay.mobile.iapppaysecservice.activity.handler.BaseHandler;
import com.fentenix.pay.mobile.iapppaysecservice.activity.handler.RequestHandler;
import com.fentenix.pay.mobile.iapppaysecservice.activity.tab.BaseTab;
import com.fentenix.pay.mobile.iapppaysecservice.task.ProgressTask;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.PayConfigHelper;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResources;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.paylayout.ViewFactory;
import com.fentenix.pay.mobile.iapppaysecservice.service.PayRequestManager;
import com.fentenix.pay.mobile.iapppaysecservice.ui.MyEditText;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.fentenix.pay.mobile.iapppaysecservice.utils.KeyFileHelper;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtils;

public class ForgetPassWord extends BaseHandler implements IFresh {
	private TextView email;
	MyEditText pay_pwd;
	private TextView phone;

	private static final int SLEEPTIMES = 3000;
	String newPassword;
	private static final int SENDCOUNT = 3;
	static int sendCount = 0;

	KeyFileHelper mTmpHelper; 
	public ForgetPassWord(BaseTab basetab) {
		super(basetab, ResourceUtils.
				getString("pay_forget_password_title_50"),
				ViewFactory.createView(basetab.mAct.mActivity));
		baseTab = basetab;

	}

	final void loopUserUpdate(final AccountRequest request, final ProgressTask task) {
		PayRequestManager.getInstance().sendPassportVerifyRequest(baseTab.mAct, request, task);
	}

	final void modifyPwd() {
		EventReporter.getInstance(baseTab.mAct.mActivity).report(2202);
		PwdUpdateInfo pwdupdateinfo = new PwdUpdateInfo();
		pwdupdateinfo.oldPwd = DesProxy.encrypt("", baseTab.mAct.RANDOM_KEY);
		pwdupdateinfo.newPwd = DesProxy.encrypt(newPassword, baseTab.mAct.RANDOM_KEY);
		AccountRequest accountrequest = new AccountRequest();
		accountrequest.setBody(pwdupdateinfo);
		accountrequest.setCommand(1);
		StringResources.setContext(baseTab.mAct.mActivity);
		String s = StringResources.getString("pay_loading_update_info");
		ForgetPassWord$4 forgetpassword4 = new ForgetPassWord$4(this, baseTab.mAct.mActivity, s);
		mHandler.setRequest(accountrequest);
		mHandler.setListener(forgetpassword4);
		mHandler.sendEmptyMessage(1);
	}

	@Override
	protected void initView(View view) {
		mTmpHelper = new KeyFileHelper(baseTab.mAct.mActivity, "pay_tmpkeyfile");
		pay_pwd = (MyEditText) view.findViewById(ResourceUtils.getId("pay_pwd"));
		email = (TextView) view.findViewById(ResourceUtils.getId("email"));
		phone = (TextView) view.findViewById(ResourceUtils.getId("phone"));
		String s = PayConfigHelper.getInstance((Context) baseTab.mAct.mActivity).getEmailValue();
		if (!TextUtils.isEmpty(s)) {
			email.setText(s);
		}
		String s2 = PayConfigHelper.getInstance((Context) baseTab.mAct.mActivity).getPhoneValue();
		if (TextUtils.isEmpty(s2)) {
			s2 = ResourceUtils.getString("pay_phone_default_warn_50");
		}
		phone.setText(Html.fromHtml((new StringBuilder("<a href=\"\"> ")).append(s2).append("</a>").toString()));
		phone.setOnClickListener(new ForgetPassWord$1(this, s2));
		Button button = (Button) view.findViewById(ResourceUtils.getId("submit"));
		button.setOnClickListener(new ForgetPassWord$2(this));
		CheckBox checkbox = (CheckBox) view.findViewById(ResourceUtils
				.getId("display_pwd_check"));
		checkbox.setChecked(false);
		pay_pwd.setInputType(0x81);
		UserAccountLogin.setEditTextTextStyle(pay_pwd, pay_pwd.getInputType());
		checkbox.setOnCheckedChangeListener(new ForgetPassWord$3(this));
	}

	RequestHandler mHandler;

	{
		mHandler = new ForgetPassWord$5(ForgetPassWord.this);
	}

	public void initRefresh() {
	}

	BaseTab baseTab;

	SendSMSHandler sendSMSHandler;
}
